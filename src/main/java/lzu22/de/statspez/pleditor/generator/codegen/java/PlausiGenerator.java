/*
 * Generates the Java source of the Plausi class into an in-memory buffer and returns it. generate
 * first builds the scopes, then writes the class sections, then the program methods through a
 * ProgrammGenerator. That generator calls back here for output, indentation, the current scope and
 * namespace, element names, column names and error reporting. State shared with it includes scope
 * (switched per Themenbereich), kontext (the program being written), the einrueckung depth and the
 * namen/spalten tables that give each element one Java name. Errors and warnings are collected
 * while writing, and the source is returned only if no error was recorded. puffer is never reset,
 * so a second generate on the same instance appends to the first output.
 */
package lzu22.de.statspez.pleditor.generator.codegen.java;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import lzu22.de.statspez.pleditor.generator.codegen.analysis.ScopeBuilder;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenUtil;
import lzu22.de.statspez.pleditor.generator.codegen.support.DefaultTextResource;
import lzu22.de.statspez.pleditor.generator.codegen.support.HelperVisitorAdapter;
import lzu22.de.statspez.pleditor.generator.codegen.support.NamespaceHelper;
import lzu22.de.statspez.pleditor.generator.codegen.support.Scope;
import lzu22.de.statspez.pleditor.generator.codegen.support.TextResource;
import lzu22.de.statspez.pleditor.generator.common.DefaultMessageContext;
import lzu22.de.statspez.pleditor.generator.common.ErrorMessage;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomInitwert;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomVariable;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegungsgruppe;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMapping;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMappingElement;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLInitwert;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

/**
 * Writes the class Plausi_<name>, extending BasePlausi: the field descriptions, the
 * PlausiDescriptor, init (the PLVariablen and PLInitwerte), doAblauf, createPlausiFehler and one
 * method per program, whose statements and expressions the ProgrammGenerator writes as calls of
 * the runtime.
 */
public class PlausiGenerator implements HelperVisitorAdapter {
	public static final String PACKAGE = "lzu22.de.statspez.plausi.generated";

	private MetaCustomPlausibilisierung plausi;
	/**
	 * Supplies the error texts and labels written into createPlausiFehler.
	 */
	private TextResource texte = new DefaultTextResource();
	/**
	 * out prints into puffer; generate returns the buffer's text.
	 */
	private StringWriter puffer = new StringWriter();
	private PrintWriter out = new PrintWriter(puffer);
	/**
	 * Tab depth used by zeile and hvIndentNewLine; every increase must be paired with a decrease.
	 */
	private int einrueckung = 0;
	/**
	 * Collects errors and warnings from hvError and hvWarning. Only errors stop generate.
	 */
	private CodegenException fehler;
	private ScopeBuilder scopes = new ScopeBuilder();
	/**
	 * Starts as the global scope and is switched to each Themenbereich's scope in generate;
	 * hvScope returns the current one.
	 */
	private Scope scope;
	private NamespaceHelper namespace = new NamespaceHelper();
	/**
	 * Name of the Merkmal or program being written, used for the message location when the element
	 * has no name of its own.
	 */
	private String kontext;

	/** Java names of the field descriptions, material columns, groups and programs. */
	private Map namen = new IdentityHashMap();
	/**
	 * Column names keyed by "material.feld", filled only in schreibeKonstanten.
	 */
	private Map spalten = new HashMap();
	/**
	 * Shared by name and by the column names, so every generated name gets a distinct number: for
	 * example D1, D2, K3, S4, ablauf5.
	 */
	private int zaehler = 0;

	public PlausiGenerator(MetaCustomPlausibilisierung plausi) {
		this.plausi = plausi;
		this.fehler = new CodegenException("Fehler bei der Code-Erzeugung der Plausi " + plausi.getName() + ".");
	}

	public String generate() throws CodegenException {
		scopes.build(plausi);
		scope = scopes.globalScope();
		zeile("package " + PACKAGE + ";");
		zeile("");
		zeile("import lzu22.de.statspez.pleditor.generator.runtime.*;");
		zeile("import lzu22.de.statspez.pleditor.generator.runtime.plausi.*;");
		zeile("");
		zeile("public class Plausi_" + plausi.getName() + " extends BasePlausi {");
		hvIncreaseIndentLevel();
		// Constants come first so spalten is filled before any program asks for a column. The name
		// numbers follow the order of these sections.
		schreibeKonstanten();
		schreibeKonstruktor();
		schreibeInit();
		schreibeDoAblauf();
		schreibeCreatePlausiFehler();
		ProgrammGenerator programme = new ProgrammGenerator(this);
		for (Iterator it = plausi.getMerkmale(); it.hasNext();) {
			MetaCustomMerkmal merkmal = (MetaCustomMerkmal) it.next();
			// kontext is set before each program so errors and warnings point at it.
			kontext = merkmal.getName();
			MetaProgram[] textProgramme = textProgramme(merkmal);
			for (int i = 0; i < textProgramme.length; i++) {
				if (textProgramme[i] != null) {
					// Merkmal text programs have no Themenbereich and are written with the global
					// scope.
					programme.textProgramm(name(textProgramme[i]), textProgramme[i], null);
				}
			}
		}
		for (Iterator it = plausi.getThemenbereiche(); it.hasNext();) {
			MetaThemenbereich tb = (MetaThemenbereich) it.next();
			// Names in this Themenbereich's programs resolve against its own scope, looked up by
			// name.
			scope = (Scope) scopes.tbScopes().get(tb.getName());
			for (Iterator p = tb.getAblaeufe(); p.hasNext();) {
				MetaCustomAblauf ablauf = (MetaCustomAblauf) p.next();
				kontext = ablauf.getName();
				programme.programm(name(ablauf), ablauf.getMetaSpezifikation(), tb, null);
			}
			for (Iterator p = tb.getFunktionen(); p.hasNext();) {
				MetaCustomFunktion funktion = (MetaCustomFunktion) p.next();
				kontext = funktion.getName();
				// Functions whose getFunctionType() is 2 get no generated method.
				if (funktion.getFunctionType() != 2) {
					programme.programm(name(funktion), funktion.getMetaSpezifikation(), tb, funktion.getMetaSpezifikation());
				}
			}
			for (Iterator p = tb.getPruefungen(); p.hasNext();) {
				MetaCustomPruefung pruefung = (MetaCustomPruefung) p.next();
				kontext = pruefung.getName();
				programme.pruefung(name(pruefung), pruefung, tb);
				// The three text programs of a Pruefung; absent ones (null) get no method.
				MetaProgram[] textProgramme = {pruefung.getFehlerTextKurzProgram(),
					pruefung.getFehlerTextLangProgram(), pruefung.getKorrekturhinweisProgram()};
				for (int i = 0; i < textProgramme.length; i++) {
					if (textProgramme[i] != null) {
						programme.textProgramm(name(textProgramme[i]), textProgramme[i], tb);
					}
				}
			}
		}
		// Written after every program, so these checks come last in the class.
		programme.schreibeForEachChecks();
		hvDecreaseIndentLevel();
		zeile("}");
		// out is flushed into puffer before the buffer is read.
		out.flush();
		// Errors are thrown only after the whole class is written, so one run reports all of them.
		if (fehler.hasErrors()) {
			throw fehler;
		}
		return puffer.toString();
	}

	// Klassenteile ----------------------------------------------------------

	private void schreibeKonstanten() {
		for (Iterator it = plausi.getThemenbereiche(); it.hasNext();) {
			MetaThemenbereich tb = (MetaThemenbereich) it.next();
			for (Iterator f = tb.getFelder(); f.hasNext();) {
				MetaTBFeld feld = (MetaTBFeld) f.next();
				// One descriptor constant per field of every Themenbereich, with a null DSB name.
				// For example, field "alter" first seen at count 0 becomes D1.
				zeile("private static final FeldDeskriptor " + name(feld) + " = new FeldDeskriptor(" +
					literal(feld.getName()) + ", null, " + feldTyp(feld) + ", " + literal(maske(feld)) + ");");
			}
		}
		for (Iterator it = plausi.getAuspraegungsgruppen(); it.hasNext();) {
			MetaAuspraegungsgruppe gruppe = (MetaAuspraegungsgruppe) it.next();
			StringBuffer schluessel = new StringBuffer();
			for (Iterator a = gruppe.getAuspraegungsComps().getAuspraegungen(); a.hasNext();) {
				schluessel.append(literal(((MetaAuspraegung) a.next()).getFachschluessel()));
				// hasNext is checked after next, so no trailing comma appears; an empty group
				// gives new String[] {}.
				schluessel.append(a.hasNext() ? ", " : "");
			}
			zeile("private static final ClassificationGroup " + name(gruppe) +
				" = new ClassificationGroup(new String[] {" + schluessel + "});");
		}
		for (Iterator it = plausi.getPLMaterialien(); it.hasNext();) {
			MetaPLMaterial material = (MetaPLMaterial) it.next();
			// i numbers the columns of each material from 1 and gives the DSB names "EF1", "EF2"
			// and so on. Every PLMaterial needs a Themenbereich here.
			int i = 1;
			for (Iterator f = material.getThemenbereich().getFelder(); f.hasNext(); i++) {
				MetaTBFeld feld = (MetaTBFeld) f.next();
				// With zaehler at 4, material M with fields a and b gives S5 for "M.a" with "EF1"
				// and S6 for "M.b" with "EF2".
				String spalte = "S" + (++zaehler);
				spalten.put(material.getName() + "." + feld.getName(), spalte);
				zeile("private static final FeldInstanz " + spalte + " = new FeldInstanz(null, new FeldDeskriptor(" +
					literal(feld.getName()) + ", \"EF" + i + "\", " + feldTyp(feld) + ", " + literal(maske(feld)) +
					"), null);");
			}
		}
		zeile("");
	}

	private void schreibeKonstruktor() {
		zeile("public Plausi_" + plausi.getName() + "() {");
		hvIncreaseIndentLevel();
		// The version is inserted as written; only the name is quoted.
		zeile("PlausiDescriptor d = new PlausiDescriptor(" + literal(plausi.getName()) + ", " + plausi.getVersion() + ");");
		for (Iterator it = plausi.getMerkmale(); it.hasNext();) {
			MetaCustomMerkmal merkmal = (MetaCustomMerkmal) it.next();
			MetaProgram[] textProgramme = textProgramme(merkmal);
			StringBuffer programme = new StringBuffer();
			for (int i = 0; i < textProgramme.length; i++) {
				programme.append((i > 0) ? ", " : "");
				// Each slot becomes a lambda calling the text program, for example c -> text7(c,
				// null), or null. The positions kurz, lang and Korrekturhinweis are kept.
				programme.append((textProgramme[i] != null) ? "c -> " + name(textProgramme[i]) + "(c, null)" : "null");
			}
			zeile("d.addMerkmal(new PlausiDescriptor.MerkmalInfo(" + literal(merkmal.getName()) + ", " +
				literal(merkmal.getMaske()) + ", " + merkmal.getLaenge() + "L, " + literal(merkmal.getWertebereich()) +
				", " + ((merkmal.getKlasseWertebereich() != null) ? name(merkmal.getKlasseWertebereich()) : "null") + ", " +
				literal(CodegenUtil.getValueSpaceAsString(merkmal)) + ", new BasePlausi.Programm[] {" + programme + "}));");
		}
		// Only the root Themenbereich's fields, Pruefungen and Ablaeufe are registered in the
		// descriptor.
		MetaThemenbereich root = plausi.rootThemenbereich();
		for (Iterator it = root.getFelder(); it.hasNext();) {
			MetaCustomTBFeld feld = (MetaCustomTBFeld) it.next();
			zeile("d.addFeld(new FeldInstanz(null, " + name(feld) + ", null), " + dimensionen(feld.dimensions()) + ", " +
				((feld.getKlasse() instanceof MetaMerkmal) ? literal(feld.getKlasse().getName()) : "null") + ");");
		}
		for (Iterator it = root.getPruefungen(); it.hasNext();) {
			MetaCustomPruefung pruefung = (MetaCustomPruefung) it.next();
			if (pruefung.getBezugsfeld() != null) {
				// The error id joins Bezugsfeld and name, for example "alter#P1". Pruefungen
				// without a Bezugsfeld are skipped.
				zeile("d.addFehlerId(" + literal(pruefung.getBezugsfeld()) + ", " +
					literal(pruefung.getBezugsfeld() + "#" + pruefung.getName()) + ");");
			}
		}
		// Flows are numbered from 0 in root order, the same way doAblauf counts, so a FlowInfo
		// number selects the matching branch.
		int nummer = 0;
		for (Iterator it = root.getAblaeufe(); it.hasNext();) {
			zeile("d.addFlow(new PlausiDescriptor.FlowInfo(" + literal(((MetaCustomAblauf) it.next()).getName()) +
				", " + (nummer++) + "));");
		}
		for (Iterator it = plausi.getMappings(); it.hasNext();) {
			MetaMapping mapping = (MetaMapping) it.next();
			// The art test in the loop condition makes non-DSB Mappings produce no lines.
			for (Iterator e = mapping.getElemente(); "DSB".equals(mapping.getArt()) && e.hasNext();) {
				MetaMappingElement element = (MetaMappingElement) e.next();
				zeile("d.addDsbFeld(" + literal(element.getName()) + ", " + literal(element.getZiel()) + ");");
			}
		}
		zeile("setPlausiDescriptor(d);");
		hvDecreaseIndentLevel();
		zeile("}");
		zeile("");
	}

	private void schreibeInit() {
		zeile("public void init(PlausiRuntimeContext context) {");
		hvIncreaseIndentLevel();
		for (Iterator it = plausi.getThemenbereiche(); it.hasNext();) {
			MetaThemenbereich tb = (MetaThemenbereich) it.next();
			for (Iterator v = tb.getInitialisierungswerte(); v.hasNext();) {
				MetaCustomInitwert initwert = (MetaCustomInitwert) v.next();
				zeile("context.declareVariable(" + literal(initwert.getName()) + ", " + indizes(initwert.dimensions()) + ");");
			}
			for (Iterator v = tb.getVariablen(); v.hasNext();) {
				MetaCustomVariable variable = (MetaCustomVariable) v.next();
				zeile("context.declareVariable(" + literal(variable.getName()) + ", " + indizes(variable.dimensions()) + ");");
			}
		}
		hvDecreaseIndentLevel();
		zeile("}");
		zeile("");
	}

	/**
	 * Sets the PLInitwerte of the Ablauf's Themenbereich from the init values and runs it.
	 */
	private void schreibeDoAblauf() {
		zeile("protected void doAblauf(PlausiDescriptor.FlowInfo ablaufInfo, PlausiRuntimeContext context, Object[] initWerte) {");
		hvIncreaseIndentLevel();
		int nummer = 0;
		// Counts the root Ablaeufe in the same order as the constructor's addFlow, so the numbers
		// match.
		for (Iterator it = plausi.rootThemenbereich().getAblaeufe(); it.hasNext(); nummer++) {
			MetaCustomAblauf ablauf = (MetaCustomAblauf) it.next();
			zeile("if (ablaufInfo.getNummer() == " + nummer + ") {");
			hvIncreaseIndentLevel();
			// The i-th Initwert of the Ablauf's own Themenbereich takes initWerte[i]. A null
			// array, a short array or a null entry gives NilValue; for example, with one init
			// value and two Initwerte, the second becomes NilValue.
			for (int i = 0; i < ablauf.getThemenbereich().sizeOfInitialisierungswerte(); i++) {
				MetaPLInitwert initwert = ablauf.getThemenbereich().getFromInitialisierungswerte(i);
				zeile("context.setVariableValue(" + literal(initwert.getName()) + ", null, (initWerte != null) && (" + i +
					" < initWerte.length) && (initWerte[" + i + "] != null) ? SupportLib.wertFuer(initWerte[" + i + "], " +
					CodegenUtil.getFeldTyp(initwert.getTyp()) + ", null) : NilValue.instance());");
			}
			// Calls the method generated for this Ablauf; namen returns the same name here as in
			// generate.
			zeile(name(ablauf) + "(context, null);");
			hvDecreaseIndentLevel();
			zeile("}");
		}
		hvDecreaseIndentLevel();
		zeile("}");
		zeile("");
	}

	private void schreibeCreatePlausiFehler() {
		zeile("protected PlausiFehler createPlausiFehler(String pruefschluessel) {");
		hvIncreaseIndentLevel();
		zeile("PlausiFehler fehler = null;");
		for (Iterator it = plausi.getMerkmale(); it.hasNext();) {
			MetaCustomMerkmal merkmal = (MetaCustomMerkmal) it.next();
			// These are separate ifs, not else-if, so when a Merkmal and a Pruefung share a name
			// the later Pruefung branch wins.
			zeile("if (" + literal(merkmal.getName()) + ".equals(pruefschluessel)) {");
			hvIncreaseIndentLevel();
			zeile("fehler = new PlausiFehler(pruefschluessel, null, " + literal(texte.getFehlertextKurz(merkmal)) + ", " +
				literal(texte.getFehlertextLang(merkmal)) + ", " + literal(texte.getKorrekturhinweis(merkmal)) + ", 9, 1);");
			zeile("fehler.setWertebereich(" + literal(CodegenUtil.getValueSpaceAsString(merkmal)) + ");");
			zeile("fehler.setWertlaenge(" + merkmal.getLaenge() + "L);");
			zeile("fehler.setMaske(" + literal(merkmal.getMaske()) + ");");
			zeile("fehler.setMerkmalsbezeichnung(" + literal(texte.getBezeichnung(merkmal)) + ");");
			hvDecreaseIndentLevel();
			zeile("}");
		}
		for (Iterator it = plausi.getThemenbereiche(); it.hasNext();) {
			for (Iterator p = ((MetaThemenbereich) it.next()).getPruefungen(); p.hasNext();) {
				MetaCustomPruefung pruefung = (MetaCustomPruefung) p.next();
				zeile("if (" + literal(pruefung.getName()) + ".equals(pruefschluessel)) {");
				hvIncreaseIndentLevel();
				zeile("fehler = new PlausiFehler(pruefschluessel, null, " + literal(texte.getFehlertextKurz(pruefung)) +
					", " + literal(texte.getFehlertextLang(pruefung)) + ", " + literal(texte.getKorrekturhinweis(pruefung)) +
					", " + pruefung.getFehlergewicht() + ", " + pruefung.getPruefungsart() + ");");
				hvDecreaseIndentLevel();
				zeile("}");
			}
		}
		// Null when no Merkmal or Pruefung name equals the key.
		zeile("return fehler;");
		hvDecreaseIndentLevel();
		zeile("}");
		zeile("");
	}

	// Namen und Literale ----------------------------------------------------

	/**
	 * The Java name of a field description (D), group (K), program method or material column.
	 */
	String name(MetaElement element) {
		// The first request assigns a name and later ones return the cached one. The prefix comes
		// from the type, and anything else, such as a text program, gets "text"; for example, a
		// new Pruefung at count 3 becomes pruefung4.
		String name = (String) namen.get(element);
		if (name == null) {
			String art = (element instanceof MetaTBFeld) ? "D" : (element instanceof MetaAuspraegungsgruppe) ? "K" :
				(element instanceof MetaCustomAblauf) ? "ablauf" : (element instanceof MetaCustomFunktion) ? "funktion" :
				(element instanceof MetaCustomPruefung) ? "pruefung" : "text";
			name = art + (++zaehler);
			namen.put(element, name);
		}
		return name;
	}

	String spalte(MetaPLMaterial material, MetaTBFeld feld) {
		// Null for a pair that schreibeKonstanten has not registered.
		return (String) spalten.get(material.getName() + "." + feld.getName());
	}

	static String literal(String text) {
		if (text == null) {
			return "null";
		}
		StringBuffer result = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each character is handled once, so the escapes cannot interfere with one another. A
			// newline becomes \n, and other control characters such as tab become a four-digit
			// unicode escape.
			if ((c == '"') || (c == '\\')) {
				result.append('\\').append(c);
			} else if (c == '\n') {
				result.append("\\n");
			} else if (c < ' ') {
				result.append(String.format("\\u%04x", (int) c));
			} else {
				result.append(c);
			}
		}
		return result.append('"').toString();
	}

	static int feldTyp(MetaTBFeld feld) {
		// Structure fields get type 7; any other field's Klasse must be a MetaMerkmal, whose type
		// is mapped.
		return (feld.getKlasse() instanceof MetaThemenbereich) ? 7 : CodegenUtil.getFeldTyp(((MetaMerkmal) feld.getKlasse()).getTyp());
	}

	private static String maske(MetaTBFeld feld) {
		return (feld.getKlasse() instanceof MetaMerkmal) ? ((MetaMerkmal) feld.getKlasse()).getMaske() : null;
	}

	/**
	 * For example, {2, 3} gives "new int[] {2, 3}", an empty array gives "new int[] {}", and null
	 * gives "null".
	 */
	static String dimensionen(int[] dimensionen) {
		if (dimensionen == null) {
			return "null";
		}
		StringBuffer result = new StringBuffer("new int[] {");
		for (int i = 0; i < dimensionen.length; i++) {
			result.append((i > 0) ? ", " : "").append(dimensionen[i]);
		}
		return result.append('}').toString();
	}

	/**
	 * The indices 1 to n of a one-dimensional PLVariable or PLInitwert, as the interpreter
	 * declares them.
	 */
	private static String indizes(int[] dimensionen) {
		if (dimensionen == null) {
			return "null";
		}
		// Only the first dimension is used, and a non-null array needs at least one entry; for
		// example, {3} gives "new int[] {1, 2, 3}".
		int[] indizes = new int[dimensionen[0]];
		for (int i = 0; i < indizes.length; i++) {
			indizes[i] = i + 1;
		}
		return dimensionen(indizes);
	}

	private static MetaProgram[] textProgramme(MetaCustomMerkmal merkmal) {
		return new MetaProgram[] {merkmal.getFehlerTextKurzProgram(), merkmal.getFehlerTextLangProgram(),
			merkmal.getKorrekturhinweisProgram()};
	}

	void zeile(String text) {
		// Empty lines get no tabs, so blank lines carry no trailing whitespace.
		for (int i = 0; (i < einrueckung) && (text.length() > 0); i++) {
			out.print('\t');
		}
		out.println(text);
	}

	NamespaceHelper namespaceHelper() {
		return namespace;
	}

	// HelperVisitorAdapter ---------------------------------------------------

	public PrintWriter hvOut() {
		return out;
	}

	public Scope hvScope() {
		return scope;
	}

	public String hvNamespace() {
		return namespace.namespace();
	}

	public void hvIndentNewLine() {
		// Ends the current line and indents the next one, while zeile indents before its text.
		out.println();
		for (int i = 0; i < einrueckung; i++) {
			out.print('\t');
		}
	}

	public void hvIncreaseIndentLevel() {
		einrueckung++;
	}

	public void hvDecreaseIndentLevel() {
		einrueckung--;
	}

	public void hvError(MetaElement element, String message) {
		fehler.addError(nachricht(element, message));
	}

	public void hvWarning(MetaElement element, String message) {
		fehler.addWarning(nachricht(element, message));
	}

	private ErrorMessage nachricht(MetaElement element, String message) {
		// The location is package plus kontext; a named element replaces kontext with its own
		// name. element must be non-null for getLine.
		String ort = plausi.getMetaObjectContext().getObjectPakage() + "." + kontext;
		if (element instanceof MetaStatspezObjekt) {
			ort = plausi.getMetaObjectContext().getObjectPakage() + "." + ((MetaStatspezObjekt) element).getName();
		}
		return new ErrorMessage(new DefaultMessageContext(ort), message, element.getLine(), -1);
	}
}
