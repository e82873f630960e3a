/*
 * Describes one symbol for the code generator. A bit mask in typeMask holds its value types, while
 * separate boolean fields record what kind of symbol it is, such as function, Ablauf, parameter or
 * array, together with its dimensions, parameter descriptors and names. Type checks use only the
 * mask: checkMask reduces it to one entry of SymbolDescriptor.TYPE_TRANSFORMATIONS, picked by a
 * fixed priority. isTypeCompatible then hands that entry to the other symbol's checkType, which
 * compares it with that symbol's own entry. Descriptors are mutable holders filled through their
 * setters.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

public class GenericSymbolDescriptor implements SymbolDescriptor {

	/**
	 * Bit set of value types, with one bit per type setter: numeric 2, string 4, boolean 8, date
	 * 0x10, range 0x40, classification 0x80, category 0x100, generic 0x200. Several bits may be
	 * set at once, and setType replaces the whole mask.
	 */
	private int typeMask =  0;
			
	/**
	 * When true, isAssignableFrom accepts any source symbol without looking at types.
	 */
	private boolean isPolymorphic = false;
	private boolean isEmpty = false; 
	private boolean isArray = false;
	private boolean isAblauf = false;
	private boolean isFunction = false;
	private boolean isEigenschaft = false;
	private boolean isPruefung = false;
	private boolean isLokaleVariable = false;
	private boolean isHilfsvariable = false;
	private boolean isInitwert = false;
	private boolean isParameter = false;
	private boolean isDsbKontext = false;
	private boolean isDsbSatzart = false;
	private boolean isSdfKontext = false;
	private boolean isSdfKontextdaten = false;
	
	
	/**
	 * Stays null until setFunctionParameters is called, and null is what makes
	 * numberOfFunctionParameters report -1.
	 */
	private SymbolDescriptor[] functionParameters = null;
	
	/**
	 * Starts empty, so dimensions() is 0 for a scalar; setDimensions keeps the given array itself,
	 * not a copy.
	 */
	private int[] dimensions = new int[0];
	private boolean isScalar = false;
	private boolean isMaterial = false;
	private boolean isReference = false;
	private boolean isClassificationGroup = false;
	
	private boolean isTbField = false;
	private boolean fieldReferencesTb= false;
	private String merkmal = null;
	private String merkmalMaske = null;
	private String displayName = null;
	
	/**
	 * Reads bit 0x80 of the mask, unlike isClassificationGroup, which is a separate field.
	 */
	public boolean isClassification() {
		if ((typeMask & 0x80) != 0)
			return true;
		return false;
	}
	
	/**
	 * Sets or clears only bit 0x80 and leaves the other type bits alone. Example: mask 2 with true
	 * gives 0x82, and false on 0x82 gives 2 again.
	 */
	public void setIsClassification(boolean isClassification) {
		if (isClassification)
			typeMask |= 0x80;
		else
			typeMask &= ~0x80;
	}
	
	
	public boolean isClassificationGroup() {
		return isClassificationGroup;
	}

	public void setIsClassificationGroup(boolean isClassificationGroup) {
		this.isClassificationGroup = isClassificationGroup;
	}

	public boolean isCategory() {
		if ((typeMask & 0x100) != 0)
			return true;
		return false;
	}
	
	public void setIsCategory(boolean isCategory) {
		if (isCategory)
			typeMask |= 0x100;
		else
			typeMask &= ~0x100;
	}
	public boolean isArray() {
		return isArray;
	}
	
	public void setIsArray(boolean isArray) {
		this.isArray = isArray;
	}
	public boolean isAblauf() {
		return isAblauf;
	}
	public void setIsAblauf(boolean isAblauf) {
		this.isAblauf = isAblauf;
	}
	public boolean isFunction() {
		return isFunction;
	}
	
	public void setIsFunction(boolean isFunction) {
		this.isFunction = isFunction;
	}
	
	public boolean isEigenschaft() {
		return isEigenschaft;
	}
	
	public void setIsEigenschaft(boolean isEigenschaft) {
		this.isEigenschaft = isEigenschaft;
	}
	
	
	public boolean isPruefung() {
		return isPruefung;
	}
	
	public void setIsPruefung(boolean isPruefung) {
		this.isPruefung = isPruefung;
	}
	
	public boolean isLokaleVariable() {
		return isLokaleVariable;
	}
	
	public void setIsLokaleVariable(boolean isLokaleVariable) {
		this.isLokaleVariable = isLokaleVariable;
	}
	
	public boolean isHilfsvariable() {
		return isHilfsvariable;
	}
	
	public void setIsHilfsvariable(boolean isHilfsvariable) {
		this.isHilfsvariable = isHilfsvariable;
	}
	public boolean isInitwert() {
		return isInitwert;
	}
	
	public void setIsInitwert(boolean isInitwert) {
		this.isInitwert = isInitwert;
	}
	public boolean isParameter() {
		return isParameter;
	}
	public void setIsParameter(boolean isParameter) {
		
		this.isParameter = isParameter;
	}
	
	public boolean isDsbKontext() {
		return isDsbKontext;
	}
	

	public void setIsDsbKontext(boolean isDsbKontext) {
		this.isDsbKontext = isDsbKontext;
	}

	public boolean isDsbSatzart() {
		return isDsbSatzart;
	}

	public void setIsDsbSatzart(boolean isDsbSatzart) {
		this.isDsbSatzart = isDsbSatzart;
	}

	public boolean isSdfKontext() {
		return isSdfKontext;
	}

	public void setIsSdfKontext(boolean isSdfKontext) {
		this.isSdfKontext = isSdfKontext;
	}

	public boolean isSdfKontextdaten() {
		return isSdfKontextdaten;
	}

	public void setIsSdfKontextdaten(boolean isSdfKontextdaten) {
		this.isSdfKontextdaten = isSdfKontextdaten;
	}
	
	public void setFunctionParameters(SymbolDescriptor[] parameters) {
		functionParameters = parameters;
	}
	
	/**
	 * @return Anzahl der Funktionsparameter, falls 
	 * 'this' einen Funktionsprototyp beschreibt. Falls 
	 * 'this' keine Funktion beschreibt, wird -1 geliefert.
	 * Ablaeufe muessen wie Funktionen behandelt werden!
	 */
	public int numberOfFunctionParameters() {
		// An empty parameter array gives 0, which is kept apart from the -1 of a symbol without
		// parameters.
		return functionParameters != null ? functionParameters.length : -1;
	}
	
	/**
	 * Liefert die Typbeschreibung des Funktionparameters
	 * an der Position <code>index</code>, sofern 'this' 
	 * einen Funktionsprototyp beschreibt. 
	 * Ablaeufe muessen wie Funktionen behandelt werden!
	 */
	
	public SymbolDescriptor functionParameterAt(int index) {
		// There is no guard: with no parameters set, the access throws NullPointerException, and
		// an index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
		return functionParameters[index];
	}
	
	
	public int dimensions() {
		return dimensions.length;
	}
	
	public void setDimensions(int[] dimensions) {
		this.dimensions = dimensions;
	}
	
	/**
	 * The index must be below dimensions(); the stored value is returned unchanged.
	 */
	public int dimension(int dimensionIndex) {
		return dimensions[dimensionIndex];
	}
	
	public boolean isScalar() {
		return isScalar;
	}
	
	public void setIsScalar(boolean isScalar) {
		this.isScalar = isScalar;
	}
	
	/**
	 * ANDs this symbol's own check mask with the mask passed in, so the check succeeds when the
	 * two share at least one bit. A mismatch is also written to standard error, showing the raw
	 * typeMask rather than the check mask.
	 */
	public boolean checkType(int expectedMask) {
		boolean typeMatches = (checkMask() & expectedMask) > 0;
		if (!typeMatches)
			System.err.println("check type " + expectedMask + " <=> " 
					+ typeMask + ": " + typeMatches);
		return typeMatches;

		
	}
	
	/**
	 * Returns false at once when this symbol has no recognised type bit (check mask 0). Otherwise
	 * it asks aSymbol whether its check mask overlaps this one's.
	 */
	public boolean isTypeCompatible(SymbolDescriptor aSymbol) {
		int checkMask = checkMask();
		if (checkMask == 0)
			return false;
		return aSymbol.checkType(checkMask);
	}
	
	/**
	 * A polymorphic target accepts anything; otherwise the result is that of isTypeCompatible.
	 */
	public boolean isAssignableFrom(SymbolDescriptor aSymbol) {
		if (isPolymorphic() || isTypeCompatible(aSymbol))
			return true;
		return false;
	}
	
	/**
	 * Overwrites every type bit at once, including classification, category and generic bits set
	 * earlier.
	 */
	public void setType(int typeMask) {
		this.typeMask  = typeMask;
	}
	
	public int type() {
	return typeMask;	
	}
	
	/**
	 * Copies only the mask and the isEmpty flag; array status, dimensions, parameters and the
	 * other kind flags stay as they are on toSym.
	 */
	public void transferType(SymbolDescriptor toSym) {
		toSym.setType(typeMask);
		toSym.setIsEmpty(isEmpty());
	}
	
	public boolean isNumeric() {
		if ((typeMask & 2) != 0)
			return true;
		return false;
	}
	
	/**
	 * Example: starting from mask 0x10 (date), true gives 0x12, and checkMask then picks the
	 * numeric entry because numeric is tested first.
	 */
	public void setIsNumeric(boolean isNumeric) {
		if (isNumeric) {
			typeMask |= 2;
		}
		else
			typeMask &= ~2;
	}
	
	public boolean isString() {
		if ((typeMask & 4) != 0)
			return true;
		return false;
	}
	
	public void setIsString(boolean isString) {
		if (isString)
			typeMask |= 4;
		else
			typeMask &= ~4;
	}
	
	public boolean isBoolean() {
		if ((typeMask & 8) != 0)
			return true;
		return false;
	}
	
	public void setIsBoolean(boolean isBoolean) {
		if (isBoolean)
			typeMask |= 8;
		else
			typeMask &= ~8;
	}
	
	public boolean isDate() {
		if ((typeMask & 0x10) != 0)
			return true;
		return false;
	}
	
	public void setIsDate(boolean isDate) {
		if (isDate)
			typeMask |= 0x10;
		else
			typeMask &= ~0x10;
	}
	
	public boolean isEmpty() {
		return isEmpty;
	}
	
	public void setIsEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	
	public boolean hasGenericType() {
		if ((typeMask & 0x200) != 0)
			return true;
		return false;
	}
	
	public void setHasGenericType(boolean isGeneric) {
	
		if (isGeneric)
			typeMask |= 0x200;
		else
			typeMask &= ~0x200;
	}
	
	
	public boolean isPolymorphic() {
		return isPolymorphic;
	}
	
	public void setIsPolymorphic(boolean isPolymorphic) {
		this.isPolymorphic = isPolymorphic;
	}
	
	public boolean isRange() {
		if ((typeMask & 0x40) != 0)
			return true;
		return false;
	}
	
	
	public void setIsRange(boolean isRange) {
		if (isRange)
			typeMask |= 0x40;
		else
			typeMask &= ~0x40;
	}
	
	public boolean isMaterial() {
		return isMaterial;
	}
	
	
	public void setIsMaterial(boolean isMaterial) {
		this.isMaterial = isMaterial;
	}
	
	public boolean isReference() {
		return isReference;
	}
	
	public void setIsReference(boolean reference) {
		isReference = reference;
	}
	
	public boolean isTbField() {
		return isTbField;
	}
	
	public void setIsTbField(boolean isTbField) {
		this.isTbField = isTbField;
	}
	
	public boolean fieldReferencesTb() {
		return fieldReferencesTb;
	}
	
	public void setFieldReferencesTb(boolean fieldReferencesTb) {
		this.fieldReferencesTb = fieldReferencesTb;
	}
	
	public String getMerkmal() {
		return merkmal;
	}
	
	public void setMerkmal(String merkmal) {
		this.merkmal = merkmal;
	}
	
	
	
	public void setMerkmalMaske(String maske) {
		this.merkmalMaske = maske;
	}
	
	public String getMerkmalMaske(){
		return merkmalMaske;
	}
	
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Berechnet die Bitmaske zur Zuweisungskompatibilitaetspruefung
	 * in Abhaengigkeit des Typflags.
	 * @return Bitmaske fuer Zuweisungskompatibilitaetspruefung,
	 *         0 falls ungueltig.
	 */
	private int checkMask() {
		int mask = 0;
		// The tests run in priority order, so when several bits are set the first match wins:
		// numeric, then string, boolean, date, range, classification, category and generic. A mask
		// with none of these bits, such as 0 or 1, leaves the result at 0.
		if (isNumeric())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[0];
		else if (isString())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[1];
		else if (isBoolean())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[2];
		else if (isDate())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[3];
		else if (isRange())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[5];
		else if (isClassification())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[6];
		else if (isCategory())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[7];
		else if (hasGenericType())
			mask = SymbolDescriptor.TYPE_TRANSFORMATIONS[8];
		return mask;
	}
}
