/*
 * Builds a GenericSymbolDescriptor for a meta-model element by double dispatch.
 * createSymbolDescriptor clears currentDescriptor, lets the element accept this visitor, and
 * returns whatever the matching visit method left in that field, throwing IllegalArgumentException
 * when nothing was set. Some visit methods first send a related element, a specification or a
 * material description, through the same visitor and then add flags to its result. Ablauf and
 * program visits also build parameter descriptors through nested createSymbolDescriptor calls, so
 * they hold their own descriptor in a local and put it back afterwards. setType turns model type
 * codes into mask bits.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import lzu22.de.statspez.pleditor.generator.meta.AbstractElementVisitor;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAuspraegung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomInitwert;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomThemenbereich;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomVariable;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgramParameter;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegungsgruppe;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLAblauf;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLAuspraegung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLFunktion;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLInitwert;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLVariable;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBMaterialReferenz;

public class GenericSymbolDescriptorFactory extends AbstractElementVisitor implements SymbolDescriptorFactory {
	/**
	 * Result slot written by the visit methods and read back by createSymbolDescriptor; nested
	 * calls overwrite it.
	 */
	private GenericSymbolDescriptor currentDescriptor = null;
	
	public GenericSymbolDescriptorFactory() {		
	}
	
	public SymbolDescriptor createSymbolDescriptor(MetaElement anElement) {
		currentDescriptor = null;
		// If no visit method assigns a descriptor, the field stays null and the exception below is
		// thrown.
		anElement.accept(this);
		if (currentDescriptor == null) 
			throw new IllegalArgumentException("Erzeugung eines Symbol-Deskriptors fuer "
					+ anElement.toString() + " nicht moeglich.");
		
		return currentDescriptor;
	}
	
	
	public void visitPLAuspraegung(MetaPLAuspraegung anApg) {
		MetaCustomAuspraegung apg = (MetaCustomAuspraegung) anApg;
		currentDescriptor = new GenericSymbolDescriptor();
		currentDescriptor.setIsClassification(true);
		currentDescriptor.setDisplayName(anApg.getName());
	}
	
	public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe apg) {
		currentDescriptor = new GenericSymbolDescriptor();
		currentDescriptor.setIsClassification(true);
		currentDescriptor.setIsClassificationGroup(true);
		currentDescriptor.setDisplayName(apg.getName());
	}
	
	public void visitTBFeld(MetaTBFeld aFeld) {
		MetaCustomTBFeld feld = (MetaCustomTBFeld) aFeld;
		currentDescriptor = new GenericSymbolDescriptor();
		
		
		currentDescriptor.setIsTbField(true);
		
		MetaElement klasse = aFeld.getKlasse();
		// A field typed by a Merkmal takes its type code and name from it. A field pointing at a
		// Themenbereich gets no type bits, only the Themenbereich name and fieldReferencesTb true,
		// so its check mask is 0. Any other class leaves both unset.
		if (klasse instanceof MetaCustomMerkmal) {
			MetaCustomMerkmal merkmal = (MetaCustomMerkmal) klasse;
			currentDescriptor.setFieldReferencesTb(false);
			setType(currentDescriptor, merkmal.getTyp());			
			currentDescriptor.setMerkmal(merkmal.getName());
			
		} 
		else if (klasse instanceof MetaCustomThemenbereich) {
			MetaCustomThemenbereich tb = (MetaCustomThemenbereich) klasse;
			currentDescriptor.setFieldReferencesTb(true);
			currentDescriptor.setMerkmal(tb.getName());
	}
		
		// A null dimensions result marks a scalar field; otherwise the returned array is stored as
		// it is.
		if (feld.dimensions() != null) {
			currentDescriptor.setIsArray(true);
			currentDescriptor.setDimensions(feld.dimensions());
		}
		
		currentDescriptor.setDisplayName(aFeld.getName());
	
		
	}
	
	public void visitPLInitwert(MetaPLInitwert anInitwert) {
		MetaCustomInitwert initwert = (MetaCustomInitwert) anInitwert;
		currentDescriptor = new GenericSymbolDescriptor();
		currentDescriptor.setIsInitwert(true);
		
		if (initwert.dimensions() != null) {
			currentDescriptor.setIsArray(true);
			currentDescriptor.setDimensions(initwert.dimensions());
		}
		setType(currentDescriptor, initwert.getTyp());
		currentDescriptor.setDisplayName(initwert.getName());	
	}
	
	public void visitPLPruefung(MetaPLPruefung pruefung) {
		assert(currentDescriptor == null);
		
		((MetaCustomPruefung) pruefung).getMetaSpezifikation().accept(this);
		assert(currentDescriptor != null);
		
		// The specification visit created the descriptor; the boolean bit is ORed in on top of
		// whatever type bits it set.
		currentDescriptor.setIsPruefung(true);
		currentDescriptor.setIsBoolean(true);
	}
	
	public void visitPLAblauf(MetaPLAblauf ablauf) {
		MetaCustomAblauf anAblauf = (MetaCustomAblauf) ablauf;
		assert(currentDescriptor == null);
		anAblauf.getMetaSpezifikation().accept(this); 
		
		assert(currentDescriptor != null);
		currentDescriptor.setIsAblauf(true);
		currentDescriptor.setDisplayName(ablauf.getName());
	
		
		// createSymbolDescriptor below resets and overwrites currentDescriptor for each parameter,
		// so the Ablauf's descriptor is held here and restored at the end. Without this, the last
		// parameter's descriptor would be returned.
		GenericSymbolDescriptor ablDesc = currentDescriptor;
		    
		// One parameter per Initialisierungswert of the Ablauf's Themenbereich, in index order;
		// none gives an empty array and a count of 0.
		SymbolDescriptor[] params = 
		    new SymbolDescriptor[anAblauf.getThemenbereich().sizeOfInitialisierungswerte()];
		for (int i = 0; i < params.length; i++) {
		    params[i] = createSymbolDescriptor(anAblauf.getThemenbereich().getFromInitialisierungswerte(i));
		}
		
		ablDesc.setFunctionParameters(params);
		currentDescriptor = ablDesc;
	}
	
	public void visitPLFunktion(MetaPLFunktion funktion) {
		assert(currentDescriptor == null);
		((MetaCustomFunktion) funktion).getMetaSpezifikation().accept(this);  
		assert(currentDescriptor != null);
		
		// Function type 1 also marks the symbol as Eigenschaft; every function gets the function
		// flag.
		if (funktion instanceof MetaCustomFunktion && ((MetaCustomFunktion) funktion).getFunctionType() == 1) {
		    currentDescriptor.setIsEigenschaft(true);
		}
		
	    currentDescriptor.setIsFunction(true);
		currentDescriptor.setDisplayName(funktion.getName());
	}
	
	public void visitProgram(MetaProgram program) {		
	currentDescriptor = new GenericSymbolDescriptor();
	currentDescriptor.setHasGenericType(true);
	// Same save-and-restore as in visitPLAblauf: the program gets generic type and one parameter
	// descriptor per program parameter.
	GenericSymbolDescriptor prgDesc = currentDescriptor;
	
	SymbolDescriptor[] params = new SymbolDescriptor[program.numberOfParameters()];
	
	for (int i = 0; i <params.length; i++)
		params[i] = createSymbolDescriptor(program.parameterAt(i));
	
	prgDesc.setFunctionParameters(params);
	currentDescriptor = prgDesc;	
	}
	
	public void visitProgramParameter(MetaProgramParameter param) {
	    currentDescriptor = new GenericSymbolDescriptor();
	    currentDescriptor.setIsParameter(true);
	    currentDescriptor.setDisplayName(param.name().value());
	    // Every program parameter has generic type; dimensions are taken only when the parameter
	    // is a list.
	    currentDescriptor.setIsArray(param.isList());
	    if (param.isList()) {
	    	currentDescriptor.setDimensions(param.dimensions());
	    }
	        currentDescriptor.setHasGenericType(true);
	}
	
	
	
	public void visitPLVariable(MetaPLVariable aVariable) {
		MetaCustomVariable variable = (MetaCustomVariable) aVariable;
		currentDescriptor = new GenericSymbolDescriptor();
		
		currentDescriptor.setIsHilfsvariable(true);
		currentDescriptor.setDisplayName(aVariable.getName());
		// The type is set from the variable's code before the list check; a list takes its
		// dimensions from the variable.
		setType(currentDescriptor, variable.getTyp());
		if (variable.getListe()) {
			currentDescriptor.setIsArray(true);
		    currentDescriptor.setDimensions(variable.dimensions());
		}
	}
	
	public void visitPLMaterial(MetaPLMaterial aMaterial) {
		currentDescriptor = new GenericSymbolDescriptor();
		currentDescriptor.setIsMaterial(true);	
		currentDescriptor.setHasGenericType(true);
	}
	
	public void visitTBMaterialReferenz(MetaTBMaterialReferenz aReference) {
		// The material visit creates the descriptor with the material flag and generic type, and
		// the reference flag is then added to it.
		aReference.getMaterialbeschreibung().accept(this);
		assert currentDescriptor != null : 
			"SymbolDescriptor fuer referenziertes Material wurde nicht erzeugt";
		currentDescriptor.setIsReference(true);		
	}
	
	
	/**
	 * ORs one type bit into the descriptor for a model type code: 1 and 5 numeric, 2 string, 3 and
	 * 4 date, 6 category, 7 boolean. Bits already set are kept. Any other code throws
	 * IllegalArgumentException, which aborts the descriptor being built.
	 */
	private void setType(GenericSymbolDescriptor descriptor, int ilType) {
		switch(ilType) {
		case 1: 
		case 5:
			descriptor.setIsNumeric(true);
			break;
		case 2: 
			descriptor.setIsString(true);
		    break;
		case 3: 
		case 4:
			descriptor.setIsDate(true);
		    break;
		case 6:
			descriptor.setIsCategory(true);
			break;
		case 7:
			descriptor.setIsBoolean(true);
			break;
		default:
			throw new IllegalArgumentException("Unbekannter Typ-Code der Zwischensprache: " +
					ilType);
		}
	}
		
	}
