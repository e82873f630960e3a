/*
 * parse runs every step in a fixed order. ILReader turns the text into nodes, and object builds
 * the Plausibilisierung tree while recording every created element and every property value that
 * names another object. resolveReferences then fills those names, each element gets its context
 * package and a type-code check, Themenbereiche reached from materials are marked, and finally
 * program names are resolved. The fields created and references are reset at the start of each
 * parse and shared by object, property and resolveReferences, so one instance must not run two
 * parses at once. Objects map to classes through HEADS and properties to setters found by
 * reflection, while program nodes map to program classes by explicit head checks.
 */
package lzu22.de.statspez.pleditor.generator.parser;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lzu22.de.statspez.pleditor.generator.codegen.analysis.CrossReferenceBuilder;
import lzu22.de.statspez.pleditor.generator.codegen.analysis.ScopeBuilder;
import lzu22.de.statspez.pleditor.generator.codegen.support.Traverser;
import lzu22.de.statspez.pleditor.generator.meta.MetaAblaufStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaAssignment;
import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaBlock;
import lzu22.de.statspez.pleditor.generator.meta.MetaCheckFeldStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaContextOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomEinzelfeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomInitwert;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomThemenbereich;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomVariable;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaFactor;
import lzu22.de.statspez.pleditor.generator.meta.MetaFieldAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachCheck;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachIndexOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaFunctionCall;
import lzu22.de.statspez.pleditor.generator.meta.MetaHierarchicalForEachLoop;
import lzu22.de.statspez.pleditor.generator.meta.MetaIdentifier;
import lzu22.de.statspez.pleditor.generator.meta.MetaIfStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaLiteral;
import lzu22.de.statspez.pleditor.generator.meta.MetaOperation;
import lzu22.de.statspez.pleditor.generator.meta.MetaPrintStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgramParameter;
import lzu22.de.statspez.pleditor.generator.meta.MetaPruefeStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaRangeSeries;
import lzu22.de.statspez.pleditor.generator.meta.MetaReturnStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaStructureAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaValueAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaWithOperator;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegungsgruppe;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegungsgruppeComps;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbComps;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMapping;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMappingElement;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLInitwert;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLVariable;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaRawField;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaRawFieldGroup;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaRawSet;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaSatzart;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBMaterialReferenz;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

/**
 * Reads a plausibility written in the intermediate language: builds the meta model (objects by
 * the head/property rule through reflection, programs node by node), resolves the names of other
 * objects once the whole file is read, and resolves the names used in programs through
 * ScopeBuilder and CrossReferenceBuilder. Every fault is an ILParseException naming its line.
 */
public class IntermediateLanguageParser {
	/**
	 * Maps each object head of the IL to the class instantiated for it; object rejects any head
	 * missing here, and each class needs an accessible no-argument constructor.
	 */
	private static final Map HEADS = new HashMap();

	static {
		HEADS.put("Plausibilisierung", MetaCustomPlausibilisierung.class);
		HEADS.put("Merkmal", MetaCustomMerkmal.class);
		HEADS.put("Auspraegungsgruppe", MetaAuspraegungsgruppe.class);
		HEADS.put("AuspraegungsgruppeComps", MetaAuspraegungsgruppeComps.class);
		HEADS.put("Auspraegung", MetaAuspraegung.class);
		HEADS.put("Themenbereich", MetaCustomThemenbereich.class);
		HEADS.put("TBFeld", MetaCustomTBFeld.class);
		HEADS.put("TBMaterialReferenz", MetaTBMaterialReferenz.class);
		HEADS.put("PLMaterial", MetaPLMaterial.class);
		HEADS.put("PLInitwert", MetaCustomInitwert.class);
		HEADS.put("PLVariable", MetaCustomVariable.class);
		HEADS.put("PLPruefung", MetaCustomPruefung.class);
		HEADS.put("PLFunktion", MetaCustomFunktion.class);
		HEADS.put("PLAblauf", MetaCustomAblauf.class);
		HEADS.put("DsbObjekt", MetaDsbObjekt.class);
		HEADS.put("DsbComps", MetaDsbComps.class);
		HEADS.put("Satzart", MetaSatzart.class);
		HEADS.put("Einzelfeld", MetaCustomEinzelfeld.class);
		HEADS.put("RawSet", MetaRawSet.class);
		HEADS.put("RawField", MetaRawField.class);
		HEADS.put("RawFieldGroup", MetaRawFieldGroup.class);
		HEADS.put("Mapping", MetaMapping.class);
		HEADS.put("MappingElement", MetaMappingElement.class);
	}

	/**
	 * Heads that become a two-operand MetaOperation; the head text itself is passed on as the
	 * operator, so (<= a b) yields operator "<=". The one-operand form, not, is handled
	 * separately.
	 */
	private static final List BINARY_OPERATORS = Arrays.asList(new String[] {
		"+", "-", "*", "/", "=", "<>", "<", "<=", ">", ">=", "and", "or", "in" });

	/**
	 * The kinds of objects a property value may name.
	 */
	private static final Class[] NAMED_KINDS = {
		MetaMerkmal.class, MetaThemenbereich.class, MetaAuspraegungsgruppe.class, MetaPLMaterial.class };

	/** Every object created, for the context package. */
	private List created;

	/** Property values naming other objects: {object, setter, node}. */
	private List references;

	/**
	 * Returns the root element once every check has passed; the first fault throws, and the partly
	 * built model is dropped.
	 */
	public MetaElement parse(Reader in) throws ILParseException {
		// Resetting here keeps the objects and pending names of an earlier parse out of this one.
		created = new ArrayList();
		references = new ArrayList();
		List top;
		try {
			top = new ILReader(in).readAll();
		}
		catch (IOException e) {
			throw new ILParseException("Datei nicht lesbar: " + e.getMessage(), 0);
		}
		// The file must hold exactly one top-level expression, and its head must be
		// Plausibilisierung.
		if (top.size() != 1 || !"Plausibilisierung".equals(((ILReader.Node) top.get(0)).head())) {
			int line = top.isEmpty() ? 1 : ((ILReader.Node) top.get(top.size() > 1 ? 1 : 0)).line;
			throw new ILParseException("Genau eine Plausibilisierung erwartet", line);
		}
		// The cast holds because HEADS maps Plausibilisierung to MetaCustomPlausibilisierung.
		MetaCustomPlausibilisierung plausi = (MetaCustomPlausibilisierung) object((ILReader.Node) top.get(0));
		// Must follow object: names may refer to objects defined later in the file, and all of
		// those objects exist only once the whole tree is built.
		resolveReferences();
		// Runs after resolution over every created element, including those nested only as
		// property values, so each gets the package name and its type-code check.
		for (Iterator it = created.iterator(); it.hasNext();) {
			MetaElement element = (MetaElement) it.next();
			if (element instanceof MetaBaseStatspezObjekt) {
				((MetaBaseStatspezObjekt) element).getMetaObjectContext().setObjectPakage(plausi.getName());
			}
			checkTyp(element);
		}
		// Needs resolved references, because a PLMaterial's Themenbereich given by name is set
		// only by resolveReferences.
		markMaterialThemenbereiche(plausi);

		// Program names are resolved last: ScopeBuilder collects the global and per-Themenbereich
		// scopes, CrossReferenceBuilder links each name to its element, and ResolutionCheck throws
		// for the first name left without one.
		ScopeBuilder scopes = new ScopeBuilder();
		scopes.build(plausi);
		new CrossReferenceBuilder().buildCrossReference(plausi, scopes.globalScope(), scopes.tbScopes());
		ResolutionCheck check = new ResolutionCheck();
		plausi.accept(check);
		check.raise();
		return plausi;
	}

	// ---- objects ------------------------------------------------------------------------------

	private MetaElement object(ILReader.Node list) throws ILParseException {
		// Builds one object from a list of the form (Head [name] item...): looks up the class,
		// sets the name, then handles each further item by its head.
		Class type = (Class) HEADS.get(list.head());
		if (type == null) {
			throw new ILParseException("Unbekannter Kopf " + list.head(), list.line);
		}
		MetaElement result;
		try {
			// Reflection needs an accessible no-argument constructor; any reflective failure
			// becomes a parse error at the head's line.
			result = (MetaElement) type.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new ILParseException("Objekt " + list.head() + " nicht erzeugbar", list.line);
		}
		result.setLine(list.line);
		// Recorded before its children, so created lists each parent ahead of the objects nested
		// in it; resolveReferences depends on this order when names repeat.
		created.add(result);
		int first = 1;
		// Whether the class has setName decides the form: such classes need the name atom right
		// after the head, and classes without it must not have one. Example: (Merkmal M1 (typ 2))
		// sets name M1, and the loop starts at index 2.
		Method setName = setter(type, "setName");
		if (list.size() > 1 && !list.item(1).isList()) {
			if (setName == null) {
				throw new ILParseException(list.head() + " hat keinen Namen", list.line);
			}
			invoke(result, setName, list.item(1).text, list.item(1));
			first = 2;
		}
		else if (setName != null) {
			throw new ILParseException("Name von " + list.head() + " fehlt", list.line);
		}
		for (int i = first; i < list.size(); i++) {
			ILReader.Node item = list.item(i);
			if (!item.isList()) {
				throw new ILParseException("Unerwartetes Atom " + item.text + " in " + list.head(), item.line);
			}
			// Lower-case heads are properties, Program is a specification program, and any other
			// head is a nested object. The head cannot be empty, since ILReader rejects lists
			// without a head symbol and never yields an empty symbol.
			if (Character.isLowerCase(item.head().charAt(0))) {
				property(result, list.head(), item);
			}
			else if ("Program".equals(item.head())) {
				// A Program item is accepted only where the class offers setMetaSpezifikation.
				Method spec = setter(type, "setMetaSpezifikation");
				if (spec == null) {
					throw new ILParseException("Program ist in " + list.head() + " nicht erlaubt", item.line);
				}
				invoke(result, spec, program(item), item);
			}
			else {
				// The nested object is built fully and recursively before addChild chooses where
				// it goes.
				addChild(result, object(item), item);
			}
		}
		return result;
	}

	/**
	 * Sets one property (name value) through the setter named "set" plus the capitalised name,
	 * converting the value to the setter's parameter type. Example: (fehlergewicht 3) calls
	 * setFehlergewicht with Short 3 when that parameter is short.
	 */
	private void property(MetaElement target, String owner, ILReader.Node item) throws ILParseException {
		String name = item.head();
		Method setter = setter(target.getClass(), "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
		if (setter == null) {
			throw new ILParseException("Unbekannte Eigenschaft " + name + " von " + owner, item.line);
		}
		// Exactly one value is allowed: (laenge) and (laenge 1 2) are both rejected.
		if (item.size() != 2) {
			throw new ILParseException("Eigenschaft " + name + " braucht genau einen Wert", item.line);
		}
		ILReader.Node value = item.item(1);
		Class type = setter.getParameterTypes()[0];
		Object converted;
		// A list value becomes a nested program or object, and only if the setter takes a
		// MetaProgram or MetaElement type; the built value must then also be an instance of that
		// type.
		if (value.isList()) {
			if (type != MetaProgram.class && !MetaElement.class.isAssignableFrom(type)) {
				throw new ILParseException("Eigenschaft " + name + " erwartet ein Atom", value.line);
			}
			converted = "Program".equals(value.head()) ? program(value) : object(value);
			if (!type.isInstance(converted)) {
				throw new ILParseException("Unpassender Wert fuer " + name, value.line);
			}
		}
		else if (type == String.class) {
			converted = value.text;
		}
		else if (type == boolean.class) {
			// German and English truth words are both accepted; any other spelling, including
			// capitalised ones, fails.
			if (!value.text.matches("wahr|falsch|true|false")) {
				throw new ILParseException("Wahrheitswert erwartet fuer " + name, value.line);
			}
			converted = Boolean.valueOf(value.text.equals("wahr") || value.text.equals("true"));
		}
		else if (type == short.class || type == int.class || type == long.class) {
			// Integer parameters take only NUMBER atoms without a point, so 3.0 is refused.
			if (value.kind != ILReader.NUMBER || value.text.indexOf('.') >= 0) {
				throw new ILParseException("Ganze Zahl erwartet fuer " + name, value.line);
			}
			try {
				long number = Long.parseLong(value.text);
				// The narrowing casts keep the low bits: for a short, 70000 becomes 4464. Only
				// values beyond the long range reach the NumberFormatException below.
				converted = (type == short.class) ? (Object) Short.valueOf((short) number)
					: (type == int.class) ? (Object) Integer.valueOf((int) number) : (Object) Long.valueOf(number);
			}
			catch (NumberFormatException e) {
				throw new ILParseException("Zahl zu gross fuer " + name, value.line);
			}
		}
		else if (MetaStatspezObjekt.class.isAssignableFrom(type) && value.kind == ILReader.SYMBOL) {
			references.add(new Object[] { target, setter, value });
			return;
		}
		else {
			throw new ILParseException("Unpassender Wert fuer " + name, value.line);
		}
		// Only converted values reach this call, since deferred references returned early.
		invoke(target, setter, converted, value);
	}

	/**
	 * A nested object goes to the parent's list that takes it, else to its setter that takes it;
	 * among several, the most specific parameter type wins.
	 */
	private void addChild(MetaElement parent, MetaElement child, ILReader.Node item) throws ILParseException {
		// Scans all public methods for one-argument addTo or set methods whose parameter is a
		// MetaBaseStatspezObjekt type that the child is an instance of.
		Method best = null;
		boolean bestIsList = false;
		Method[] methods = parent.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			Class[] params = m.getParameterTypes();
			boolean isList = m.getName().startsWith("addTo");
			if (params.length != 1 || !(isList || m.getName().startsWith("set"))
					|| !MetaBaseStatspezObjekt.class.isAssignableFrom(params[0]) || !params[0].isInstance(child)) {
				continue;
			}
			// An addTo method beats any set method. Between two of the same kind, the later one
			// replaces the earlier when its parameter type is equal or narrower. Example: if one
			// set method takes MetaStatspezObjekt and another takes MetaPLMaterial, a PLMaterial
			// child goes to the second.
			if (best == null || (isList && !bestIsList)
					|| (isList == bestIsList && best.getParameterTypes()[0].isAssignableFrom(params[0]))) {
				best = m;
				bestIsList = isList;
			}
		}
		// No fitting method means the head is not allowed inside this parent.
		if (best == null) {
			throw new ILParseException(item.head() + " ist hier nicht erlaubt", item.line);
		}
		invoke(parent, best, child, item);
	}

	/**
	 * Builds a name index over the kinds in NAMED_KINDS, then sets each stored reference to the
	 * first created object with that name whose class fits the setter.
	 */
	private void resolveReferences() throws ILParseException {
		Map byName = new HashMap();
		// Walking backwards while inserting at the front leaves each name's list in creation
		// order, so with duplicate names the object created first wins. Example: Merkmal A created
		// before Themenbereich A gives the list [Merkmal A, Themenbereich A].
		for (int i = created.size() - 1; i >= 0; i--) {
			Object element = created.get(i);
			for (int k = 0; k < NAMED_KINDS.length; k++) {
				if (NAMED_KINDS[k].isInstance(element)) {
					String name = ((MetaStatspezObjekt) element).getName();
					List named = (List) byName.get(name);
					if (named == null) {
						byName.put(name, named = new ArrayList());
					}
					named.add(0, element);
				}
			}
		}
		for (Iterator it = references.iterator(); it.hasNext();) {
			Object[] reference = (Object[]) it.next();
			Method setter = (Method) reference[1];
			ILReader.Node value = (ILReader.Node) reference[2];
			List named = (List) byName.get(value.text);
			Object found = null;
			for (int i = 0; named != null && found == null && i < named.size(); i++) {
				// The setter's type decides between objects sharing a name, so a Themenbereich
				// setter skips a Merkmal of the same name.
				if (setter.getParameterTypes()[0].isInstance(named.get(i))) {
					found = named.get(i);
				}
			}
			// An unknown name and a name of the wrong kind give the same error.
			if (found == null) {
				throw new ILParseException("Der Name " + value.text + " bezeichnet kein passendes Objekt", value.line);
			}
			invoke(reference[0], setter, found, value);
		}
	}

	/**
	 * Elements other than Merkmal, PLInitwert and PLVariable default to 1, so they always pass;
	 * those three must carry a code from 1 to 7.
	 */
	private void checkTyp(MetaElement element) throws ILParseException {
		int typ = (element instanceof MetaMerkmal) ? ((MetaMerkmal) element).getTyp()
			: (element instanceof MetaPLInitwert) ? ((MetaPLInitwert) element).getTyp()
			: (element instanceof MetaPLVariable) ? ((MetaPLVariable) element).getTyp() : 1;
		// An omitted typ property leaves 0, which is rejected here.
		if (typ < 1 || typ > 7) {
			throw new ILParseException("Typ-Code " + typ + " von " + ((MetaStatspezObjekt) element).getName()
				+ " ist nicht 1 bis 7", element.getLine());
		}
	}

	/**
	 * Marks each PLMaterial's Themenbereich and those reachable from it through field classes.
	 */
	private void markMaterialThemenbereiche(MetaCustomPlausibilisierung plausi) {
		// A material without a Themenbereich, or with one not of the custom type, is skipped,
		// since instanceof is false for null.
		for (Iterator it = plausi.getPLMaterialien(); it.hasNext();) {
			MetaThemenbereich tb = ((MetaPLMaterial) it.next()).getThemenbereich();
			if (tb instanceof MetaCustomThemenbereich) {
				((MetaCustomThemenbereich) tb).setDescribesMaterial(true);
				// The material's own Themenbereich gets describesMaterial; it gets
				// referencedByMaterial only if some field's class leads back to it.
				markReferencedByMaterial(tb);
			}
		}
	}

	/**
	 * Depth-first walk over field classes, where the referencedByMaterial test before recursing
	 * ends cycles. Example: if A has a field of class B and B one of class A, the walk marks B,
	 * then A, then stops.
	 */
	private void markReferencedByMaterial(MetaThemenbereich tb) {
		for (Iterator it = tb.getFelder(); it.hasNext();) {
			Object klasse = ((MetaTBFeld) it.next()).getKlasse();
			if (klasse instanceof MetaCustomThemenbereich && !((MetaCustomThemenbereich) klasse).referencedByMaterial()) {
				((MetaCustomThemenbereich) klasse).setReferencedByMaterial(true);
				markReferencedByMaterial((MetaThemenbereich) klasse);
			}
		}
	}

	/**
	 * Returns the first public method with that name and exactly one parameter, inherited ones
	 * included, or null; the parameter type is not checked.
	 */
	private static Method setter(Class type, String name) {
		Method[] methods = type.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == 1) {
				return methods[i];
			}
		}
		return null;
	}

	/**
	 * Turns an exception thrown by the setter into a parse error at the node's line.
	 */
	private static void invoke(Object target, Method method, Object value, ILReader.Node at) throws ILParseException {
		try {
			method.invoke(target, new Object[] { value });
		}
		catch (IllegalAccessException | InvocationTargetException e) {
			throw new ILParseException(method.getName() + " fehlgeschlagen: " + e, at.line);
		}
	}

	// ---- programs -----------------------------------------------------------------------------

	private MetaProgram program(ILReader.Node list) throws ILParseException {
		// Builds a program in file order: ProgramParameter items become parameters and every other
		// item becomes a statement.
		MetaProgram result = at(new MetaProgram(), list);
		for (int i = 1; i < list.size(); i++) {
			ILReader.Node item = list.item(i);
			if ("ProgramParameter".equals(item.head())) {
				result.addParameter(parameter(item));
			}
			else {
				result.addStatement(statement(item));
			}
		}
		return result;
	}

	private MetaProgramParameter parameter(ILReader.Node list) throws ILParseException {
		// Form (ProgramParameter name) or (ProgramParameter name (liste N...)), where each N is an
		// integer dimension. Example: (ProgramParameter t (liste 3 4)) gives the dimensions {3,
		// 4}.
		expectSize(list, 2, 3);
		MetaIdentifier name = identifier(list.item(1));
		if (list.size() == 2) {
			return at(new MetaProgramParameter(name), list);
		}
		ILReader.Node liste = list.item(2);
		if (!"liste".equals(liste.head()) || liste.size() < 2) {
			throw new ILParseException("(liste N...) erwartet", liste.line);
		}
		int[] dimensions = new int[liste.size() - 1];
		for (int i = 0; i < dimensions.length; i++) {
			ILReader.Node n = liste.item(i + 1);
			if (n.kind != ILReader.NUMBER || n.text.indexOf('.') >= 0) {
				throw new ILParseException("Ganze Zahl erwartet", n.line);
			}
			dimensions[i] = Integer.parseInt(n.text);
		}
		return at(new MetaProgramParameter(name, dimensions), list);
	}

	private MetaElement statement(ILReader.Node list) throws ILParseException {
		// Each statement head fixes its part count, which expectSize checks before the parts are
		// built; heads match case-sensitively, and atoms fall through to the final error.
		String head = list.isList() ? list.head() : null;
		if ("Assignment".equals(head)) {
			expectSize(list, 3, 3);
			return at(new MetaAssignment(valueAccess(list.item(1)), factor(list.item(2))), list);
		}
		if ("IfStatement".equals(head)) {
			expectSize(list, 3, 4);
			// The else block is optional: three parts mean no else, and the block is then null.
			MetaBlock elseBlock = (list.size() == 4) ? block(list.item(3)) : null;
			return at(new MetaIfStatement(factor(list.item(1)), block(list.item(2)), elseBlock), list);
		}
		if ("PruefeStatement".equals(head)) {
			expectSize(list, 2, 2);
			return at(new MetaPruefeStatement(identifier(list.item(1))), list);
		}
		if ("AblaufStatement".equals(head)) {
			expectSize(list, 2, 2);
			return at(new MetaAblaufStatement(identifier(list.item(1))), list);
		}
		if ("FunctionCall".equals(head)) {
			return functionCall(list);
		}
		if ("CheckFeldStatement".equals(head)) {
			expectSize(list, 2, 2);
			return at(new MetaCheckFeldStatement(valueAccess(list.item(1))), list);
		}
		if ("HierarchicalForEachLoop".equals(head)) {
			expectSize(list, 3, 3);
			return at(new MetaHierarchicalForEachLoop(valueAccess(list.item(1)), block(list.item(2))), list);
		}
		if ("PrintStatement".equals(head)) {
			// A print statement takes any number of expressions, including none.
			MetaPrintStatement result = at(new MetaPrintStatement(), list);
			for (int i = 1; i < list.size(); i++) {
				result.addExpression(factor(list.item(i)));
			}
			return result;
		}
		if ("ReturnStatement".equals(head)) {
			expectSize(list, 2, 2);
			return at(new MetaReturnStatement(factor(list.item(1))), list);
		}
		throw new ILParseException("Unbekannte Anweisung " + (head != null ? head : list.text), list.line);
	}

	private MetaBlock block(ILReader.Node list) throws ILParseException {
		// Every item inside the block must itself be a list with a known statement head.
		if (!"Block".equals(list.head())) {
			throw new ILParseException("(Block ...) erwartet", list.line);
		}
		MetaBlock result = at(new MetaBlock(), list);
		for (int i = 1; i < list.size(); i++) {
			result.addStatement(statement(list.item(i)));
		}
		return result;
	}

	private MetaFactor factor(ILReader.Node node) throws ILParseException {
		// Every expression used in statements and operations is wrapped in a MetaFactor that
		// carries the same line.
		return at(new MetaFactor(expression(node)), node);
	}

	private MetaElement expression(ILReader.Node node) throws ILParseException {
		// Atoms: numbers become BigDecimal literals, strings become text literals, wahr and falsch
		// become boolean literals, and any other symbol becomes a field access. Lists dispatch on
		// their head.
		if (node.kind == ILReader.NUMBER) {
			return at(new MetaLiteral(new BigDecimal(node.text)), node);
		}
		if (node.kind == ILReader.STRING) {
			return at(new MetaLiteral(node.text), node);
		}
		if (node.kind == ILReader.SYMBOL) {
			// Only the German truth words are literals here, so true and false are read as field
			// names.
			if (node.text.equals("wahr") || node.text.equals("falsch")) {
				return at(new MetaLiteral(Boolean.valueOf(node.text.equals("wahr"))), node);
			}
			return valueAccess(node);
		}
		String head = node.head();
		if ("ArrayAccess".equals(head) || "StructureAccess".equals(head)) {
			return valueAccess(node);
		}
		if ("FunctionCall".equals(head)) {
			return functionCall(node);
		}
		if ("RangeSeries".equals(head)) {
			// Items are single values or (Range low high) pairs. Example: (RangeSeries 1 (Range 5
			// 9)) holds 1 and the range 5 to 9.
			MetaRangeSeries result = at(new MetaRangeSeries(), node);
			for (int i = 1; i < node.size(); i++) {
				ILReader.Node item = node.item(i);
				if ("Range".equals(item.head())) {
					expectSize(item, 3, 3);
					result.addItem(factor(item.item(1)), factor(item.item(2)));
				}
				else {
					result.addItem(factor(item));
				}
			}
			return result;
		}
		if ("ContextOperator".equals(head)) {
			expectSize(node, 3, 3);
			ILReader.Node type = node.item(1);
			// The first part is an integer context type code; only its form is checked here, not
			// its range.
			if (type.kind != ILReader.NUMBER || type.text.indexOf('.') >= 0) {
				throw new ILParseException("Ganze Zahl erwartet", type.line);
			}
			return at(new MetaContextOperator(Integer.parseInt(type.text), factor(node.item(2))), node);
		}
		if ("ForEachCheck".equals(head)) {
			expectSize(node, 2, 2);
			return at(new MetaForEachCheck(factor(node.item(1))), node);
		}
		if ("not".equals(head)) {
			expectSize(node, 2, 2);
			return at(new MetaOperation(head, factor(node.item(1))), node);
		}
		// Checked after not, so every binary operator takes exactly two operands, and (+ a b c) is
		// rejected.
		if (BINARY_OPERATORS.contains(head)) {
			expectSize(node, 3, 3);
			return at(new MetaOperation(head, factor(node.item(1)), factor(node.item(2))), node);
		}
		throw new ILParseException("Unbekannter Ausdruck " + head, node.line);
	}

	private MetaFunctionCall functionCall(ILReader.Node list) throws ILParseException {
		// Serves both as a statement and as an expression: (FunctionCall f arg...) takes any
		// number of arguments, each wrapped as a factor.
		expectSize(list, 2, Integer.MAX_VALUE);
		MetaFunctionCall result = at(new MetaFunctionCall(identifier(list.item(1))), list);
		for (int i = 2; i < list.size(); i++) {
			result.addArgument(factor(list.item(i)));
		}
		return result;
	}

	/**
	 * A field, array or structure access: the target of an assignment, a loop's reference, a
	 * checked field, or an operand.
	 */
	private MetaValueAccess valueAccess(ILReader.Node node) throws ILParseException {
		// A bare symbol is a plain field access. The list forms nest, so a StructureAccess may
		// hold array or structure accesses on either side.
		if (!node.isList()) {
			return at(new MetaFieldAccess(identifier(node)), node);
		}
		if ("ArrayAccess".equals(node.head())) {
			// At least one index is required: (ArrayAccess a) fails, and (ArrayAccess a 1 *) has
			// two.
			expectSize(node, 3, Integer.MAX_VALUE);
			MetaArrayAccess result = at(new MetaArrayAccess(identifier(node.item(1))), node);
			for (int i = 2; i < node.size(); i++) {
				result.addIndex(index(node.item(i)));
			}
			return result;
		}
		if ("StructureAccess".equals(node.head())) {
			expectSize(node, 3, 3);
			return at(new MetaStructureAccess(valueAccess(node.item(1)), valueAccess(node.item(2))), node);
		}
		throw new ILParseException("Feldzugriff erwartet statt " + node.head(), node.line);
	}

	private MetaFactor index(ILReader.Node node) throws ILParseException {
		// A '*' index means every element, through a ForEachIndexOperator, and (WithOperator x)
		// wraps its value; anything else is an ordinary expression.
		if (node.kind == ILReader.SYMBOL && node.text.equals("*")) {
			return at(new MetaFactor(at(new MetaForEachIndexOperator(), node)), node);
		}
		if ("WithOperator".equals(node.head())) {
			expectSize(node, 2, 2);
			return at(new MetaFactor(at(new MetaWithOperator(factor(node.item(1))), node)), node);
		}
		return factor(node);
	}

	private MetaIdentifier identifier(ILReader.Node node) throws ILParseException {
		// Rejects '*' as a name, although ILReader reads it as a symbol.
		if (node.kind != ILReader.SYMBOL || node.text.equals("*")) {
			throw new ILParseException("Name erwartet", node.line);
		}
		return at(new MetaIdentifier(node.text), node);
	}

	private static void expectSize(ILReader.Node list, int min, int max) throws ILParseException {
		// Also rejects atoms, so the size check doubles as the check that a part is a list.
		if (!list.isList() || list.size() < min || list.size() > max) {
			throw new ILParseException("Falsche Anzahl von Teilen in " + (list.isList() ? list.head() : list.text), list.line);
		}
	}

	private static <T extends MetaElement> T at(T element, ILReader.Node node) {
		// Copies the node's line onto the element and returns it with its own type, so building an
		// element and setting its line fit in one expression.
		element.setLine(node.line);
		return element;
	}

	/**
	 * After CrossReferenceBuilder, every call, checked field and access carries its element; a
	 * loop's reference is found by name at run time and is not checked. Remembers the first
	 * name that resolves to nothing.
	 */
	private static class ResolutionCheck extends Traverser {
		/**
		 * Only the first unresolved element is kept, so the error names the earliest one in
		 * traversal order.
		 */
		private MetaElement    unresolved = null;
		private MetaIdentifier name       = null;

		/**
		 * id may be null, as for a checked field, whose name is found afterwards.
		 */
		private void check(MetaElement element, MetaIdentifier id) {
			if (unresolved == null && element.referredElement() == null) {
				unresolved = element;
				name = id;
			}
		}

		/**
		 * Called once after the whole traversal, so the first failure found is the one reported.
		 */
		void raise() throws ILParseException {
			if (unresolved != null) {
				throw new ILParseException("Der Name " + name.value() + " bezeichnet nichts", unresolved.getLine());
			}
		}

		public void visitFieldAccess(MetaFieldAccess access) {
			check(access, access.accessedField());
		}

		/**
		 * Checks the array's own name, then continues with the base traversal.
		 */
		public void visitArrayAccess(MetaArrayAccess access) {
			check(access, access.accessedArray());
			super.visitArrayAccess(access);
		}

		public void visitPLPruefung(MetaPLPruefung pruefung) {
			// The cast holds for checks built by this parser, since HEADS creates
			// MetaCustomPruefung for PLPruefung; the three optional text programs are walked
			// first, and absent ones are skipped.
			MetaCustomPruefung custom = (MetaCustomPruefung) pruefung;
			MetaProgram[] texts = { custom.getFehlerTextKurzProgram(), custom.getFehlerTextLangProgram(),
				custom.getKorrekturhinweisProgram() };
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] != null) {
					texts[i].accept(this);
				}
			}
			super.visitPLPruefung(pruefung);
		}

		public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop loop) {
			// Visits only the body; the loop's reference access is skipped.
			loop.loopBody().accept(this);
		}

		public void visitCheckFeldStatement(MetaCheckFeldStatement statement) {
			// A checked field carries its own resolution. When it is the first failure, the
			// identifiers inside its field access are walked, and the last one visited becomes the
			// name in the message.
			check(statement, null);
			if (unresolved == statement) {
				statement.field().accept(new Traverser() {
					public void visitIdentifier(MetaIdentifier id) {
						name = id;
					}
				});
			}
		}

		public void visitPruefeStatement(MetaPruefeStatement statement) {
			check(statement, statement.function());
		}

		public void visitAblaufStatement(MetaAblaufStatement statement) {
			check(statement, statement.function());
		}

		public void visitFunctionCall(MetaFunctionCall call) {
			// Checks the call itself, then continues with the base traversal.
			check(call, call.function());
			super.visitFunctionCall(call);
		}
	}
}
