/*
 * Tests Java code generation by parsing plausi definitions, generating Java source into a
 * temporary folder, and compiling and loading it, or by handing test directories to
 * PlausiTestFacade. PlausiTestFacade runs each test file through both the generated code and the
 * interpreter. The field kontext is state shared across a test: beispiel() sets its reference-file
 * manager, the plausi run fills it with errors, and fehlerIds() reads them back. Small plausis are
 * built inline through testVerzeichnis, which writes a definition and a matching test file into a
 * fresh folder. The failure test expects generation to throw CodegenException and to leave the
 * output folder empty.
 */
package lzu22.de.statspez.pleditor.generator.codegen.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenUtil;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.parser.IntermediateLanguageParser;
import lzu22.de.statspez.pleditor.generator.runtime.NumberValue;
import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.AbstractExterneFunktionenFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.ReferenzDateiVerwalter;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.csv.CSVReferenzDateiVerwaltung;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTestFacade;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTestHandler;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTestResult;
import lzu22.de.statspez.pleditor.generator.runtime.test.TestSatz;

public class CodegenFacadeTest {

	/** Test-only factory of external functions: Runden rounds to whole thousands. */
	public static class Funktionen extends AbstractExterneFunktionenFactory {
		/**
		 * Rounds to the nearest thousand: 150400 / 1000 = 150.4, Math.round gives 150, times 1000
		 * gives 150000.
		 */
		public Value Runden(Value wert) {
			return new NumberValue(Math.round(wert.asDouble() / 1000) * 1000);
		}
	}

	/**
	 * JUnit makes a new folder for each test and deletes it afterwards; it serves as the target of
	 * generated sources, compiled classes and test output.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * JUnit 4 creates a new test instance per test method, so each test starts with an empty
	 * context.
	 */
	private PlausiKontext kontext = new PlausiKontext();

	/**
	 * The cast throws ClassCastException if the parsed root is not a MetaCustomPlausibilisierung.
	 */
	private static MetaCustomPlausibilisierung parse(Reader in) throws Exception {
		return (MetaCustomPlausibilisierung) new IntermediateLanguageParser().parse(in);
	}

	/** Generates, compiles and loads the example plausi. */
	private PlausiInterface beispiel() throws Exception {
		File dir = temp.getRoot();
		new CodegenFacade().generate(parse(new FileReader("examples/beispiel.edt")), dir.getPath(), false, false);
		// The compiler returns 0 on success, and the null streams mean its standard input and
		// output are used. The test JVM's class path is passed so the generated source can resolve
		// the runtime classes.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), "-cp",
			System.getProperty("java.class.path"), new File(dir, "lzu22/de/statspez/plausi/generated/Plausi_Beispiel.java").getPath()));
		ReferenzDateiVerwalter verwalter = new ReferenzDateiVerwalter();
		// The reference-file manager must be in kontext before the plausi runs, because the
		// example's checks read CSV reference data from /refdat.
		verwalter.registriereReferenzdateiZugriff(new CSVReferenzDateiVerwaltung("/refdat"));
		kontext.setReferenzDateien(verwalter);
		// The loader's only URL is the temp root, where the compiled class was written; the
		// factory looks the plausi up by the name "Beispiel".
		return new PlausiFactory().createPlausi("Beispiel", new URLClassLoader(new URL[] {dir.toURI().toURL()}));
	}

	private static TestSatz satz(String felder) throws Exception {
		// The field XML is wrapped in a record element so it parses as one DOM document, and the
		// TestSatz is built from that root element.
		return new TestSatz(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
			("<record>" + felder + "</record>").getBytes("UTF-8"))).getDocumentElement(), false);
	}

	/**
	 * Ids come back in the order kontext stores them, so comparing toString(), for example
	 * "[alter#Alter]", checks both the set of ids and their order.
	 */
	private List fehlerIds() {
		List ids = new ArrayList();
		for (int i = 0; i < kontext.getAnzahlFehler(); i++) {
			ids.add(kontext.getFehler(i).getFehlerId());
		}
		return ids;
	}

	/** Runs the test files below dir generated and interpreted; each run passes. */
	private void generiertUndInterpretiertErfolgreich(File dir, int dateien) {
		// The lists are final because the anonymous handler below adds to them.
		final List ergebnisse = new ArrayList();
		final List fehler = new ArrayList();
		new PlausiTestFacade().performTestsInDir(dir, temp.getRoot(), new PlausiTestHandler() {
			public void testStarted(File a_test) {
			}

			// Each test file produces two results, one from the generated executor and one from
			// the interpreter, which is why 2 * dateien results are expected.
			public void testFinished(PlausiTestResult a_executorResult, PlausiTestResult a_interpreterResult) {
				ergebnisse.add(a_executorResult);
				ergebnisse.add(a_interpreterResult);
			}

			public void errorOccured(Throwable a_error) {
				fehler.add(a_error);
			}
		});
		// The error list is the assertion message, so an exception thrown during a run shows up in
		// the test report.
		assertEquals(fehler.toString(), 0, fehler.size());
		assertEquals(2 * dateien, ergebnisse.size());
		for (int i = 0; i < ergebnisse.size(); i++) {
			assertFalse(ergebnisse.get(i).toString(), ((PlausiTestResult) ergebnisse.get(i)).isFailed());
		}
	}

	/** A directory with the plausi P of the given Themenbereich T and a test file of the given cases. */
	private File testVerzeichnis(String themenbereich, String testfaelle) throws Exception {
		// newFolder gives each call its own subfolder, so PlausiTestFacade only finds the one test
		// file written here.
		File dir = temp.newFolder();
		try (FileWriter out = new FileWriter(new File(dir, "p.edt"))) {
			// The Themenbereich text is spliced in before the closing parenthesis, which makes it
			// part of plausi P with root T and Merkmal Z of length 3.
			out.write("(Plausibilisierung P (rootThemenbereich T) (Merkmal Z (typ 1) (laenge 3))\n" + themenbereich + ")");
		}
		try (FileWriter out = new FileWriter(new File(dir, "test_p.xml"))) {
			out.write("<plausitest name=\"p\" plausi=\"p.edt\">" + testfaelle + "</plausitest>");
		}
		return dir;
	}

	@Test
	public void beispielTestsGeneriertUndInterpretiertErfolgreich() {
		// Two test files are expected under examples, giving four results.
		generiertUndInterpretiertErfolgreich(new File("examples"), 2);
	}

	@Test
	public void funktionsergebnisWirdZugewiesen() throws Exception {
		// L assigns v = Plus(a, 1) and P reports when v > 10. For a = 20, v = 21 and a#P is
		// expected; for a = 2, v = 3 and no error is expected.
		generiertUndInterpretiertErfolgreich(testVerzeichnis(
			"(Themenbereich T (TBFeld a (klasse Z)) (PLVariable v (typ 1))\n" +
			" (PLPruefung P (pruefungsart 2) (fehlergewicht 3) (bezugsfeld a) (Program (ReturnStatement (> v 10))))\n" +
			" (PLFunktion Plus (Program (ProgramParameter x) (ProgramParameter y) (ReturnStatement (+ x y))))\n" +
			" (PLAblauf L (Program (Assignment v (FunctionCall Plus a 1)) (PruefeStatement P))))",
			"<testcase name=\"gross\"><record><field name=\"a\">20</field></record><error id=\"a#P\"/></testcase>" +
			"<testcase name=\"klein\"><record><field name=\"a\">2</field></record></testcase>"), 1);
	}

	@Test
	public void listenparameterNimmtEinArray() throws Exception {
		// Both filled kind instances have a over 40 (50 and 45).
		String kinder = "<field name=\"kind\" index=\"1\"><field name=\"a\">50</field></field>" +
			"<field name=\"kind\" index=\"2\"><field name=\"a\">45</field></field>";
		// Zaehle counts elements 1 and 2 that are over 40, giving 2, so Zwei fires in both cases.
		// Alle needs all three elements over 40, which is only true when the third element is
		// present with 41.
		generiertUndInterpretiertErfolgreich(testVerzeichnis(
			"(Themenbereich K (TBFeld a (klasse Z)))\n" +
			"(Themenbereich T (TBFeld kind (klasse K) (dimensionLaenge \"3\")) (PLVariable anzahl (typ 1))\n" +
			" (PLPruefung Zwei (pruefungsart 2) (fehlergewicht 3) (bezugsfeld kind)\n" +
			"  (Program (ReturnStatement (= (FunctionCall Zaehle (StructureAccess (ArrayAccess kind *) a)) 2))))\n" +
			" (PLPruefung Alle (pruefungsart 2) (fehlergewicht 3) (bezugsfeld kind)\n" +
			"  (Program (ReturnStatement (FunctionCall AlleUeber40 (StructureAccess (ArrayAccess kind *) a)))))\n" +
			" (PLFunktion Zaehle (Program (ProgramParameter werte (liste 3)) (Assignment anzahl 0)\n" +
			"  (IfStatement (> (ArrayAccess werte 1) 40) (Block (Assignment anzahl (+ anzahl 1))))\n" +
			"  (IfStatement (> (ArrayAccess werte 2) 40) (Block (Assignment anzahl (+ anzahl 1))))\n" +
			"  (ReturnStatement anzahl)))\n" +
			" (PLFunktion AlleUeber40 (Program (ProgramParameter werte (liste 3)) (ReturnStatement (ForEachCheck (> (ArrayAccess werte *) 40)))))\n" +
			" (PLAblauf L (Program (PruefeStatement Zwei) (PruefeStatement Alle))))",
			// the third element, missing in the record, reads as no value and is not over 40
			"<testcase name=\"zwei\"><record>" + kinder + "</record><error id=\"kind#Zwei\"/></testcase>" +
			"<testcase name=\"drei\"><record>" + kinder + "<field name=\"kind\" index=\"3\"><field name=\"a\">41</field></field>" +
			"</record><error id=\"kind#Zwei\"/><error id=\"kind#Alle\"/></testcase>"), 1);
	}

	@Test
	public void listenelementWirdGeschrieben() throws Exception {
		// z1 gives a = 1 and z[1] = 20; each case adds its own z[2].
		String z1 = "<field name=\"a\">1</field><field name=\"z\" index=\"1\">20</field>";
		// Summe doubles element 2 of its parameter. With z[2] = 50 it returns 20 + 100 = 120 >
		// 100, while z[2] still reads 50, so Gross fires; with 30 it returns 80. Kopie overwrites
		// its parameter with z and returns 70 > 60 or 50, so Ganz fires only in the first case.
		generiertUndInterpretiertErfolgreich(testVerzeichnis(
			"(Themenbereich T (TBFeld a (klasse Z)) (TBFeld z (klasse Z) (dimensionLaenge \"2\"))\n" +
			" (PLPruefung Gross (pruefungsart 2) (fehlergewicht 3) (bezugsfeld a)\n" +
			"  (Program (ReturnStatement (and (> (FunctionCall Summe z) 100) (= (ArrayAccess z 2) 50)))))\n" +
			" (PLFunktion Summe (Program (ProgramParameter werte (liste 2))\n" +
			"  (Assignment (ArrayAccess werte 2) (* (ArrayAccess werte 2) 2))\n" +
			"  (ReturnStatement (+ (ArrayAccess werte 1) (ArrayAccess werte 2)))))\n" +
			" (PLPruefung Ganz (pruefungsart 2) (fehlergewicht 3) (bezugsfeld a) (Program (ReturnStatement (> (FunctionCall Kopie a) 60))))\n" +
			" (PLFunktion Kopie (Program (ProgramParameter werte (liste 2)) (Assignment werte z)\n" +
			"  (ReturnStatement (+ (ArrayAccess werte 1) (ArrayAccess werte 2)))))\n" +
			" (PLAblauf L (Program (PruefeStatement Gross) (PruefeStatement Ganz))))",
			// the record's z stays as it is: the parameter holds a copy
			"<testcase name=\"gross\"><record>" + z1 + "<field name=\"z\" index=\"2\">50</field></record>" +
			"<error id=\"a#Gross\"/><error id=\"a#Ganz\"/></testcase>" +
			"<testcase name=\"klein\"><record>" + z1 + "<field name=\"z\" index=\"2\">30</field></record></testcase>"), 1);
	}

	@Test
	public void fehlerDerPruefungenVerhindernDieErzeugung() throws Exception {
		// The first plausi declares material M twice; the second assigns a string to the numeric
		// variable v.
		String[] plausis = {
			"(Plausibilisierung P (rootThemenbereich T) (Themenbereich G) (Themenbereich T)\n" +
			" (PLMaterial M (themenbereich G)) (PLMaterial M (themenbereich G)))",
			"(Plausibilisierung P (rootThemenbereich T) (Themenbereich T (PLVariable v (typ 1))\n" +
			" (PLAblauf A (Program (Assignment v \"Text\")))))"};
		// Messages are matched with contains, so the second entry only has to match the start of
		// the message.
		String[] meldungen = {"P.M: Die Materialbeschreibung wurde mehrfach deklariert.", "P.A (Zeile 2): Der Wert"};
		for (int i = 0; i < plausis.length; i++) {
			try {
				new CodegenFacade().generate(parse(new StringReader(plausis[i])), temp.getRoot().getPath(), false, false);
				// This is reached only if generate returns without throwing.
				fail(plausis[i]);
			} catch (CodegenException e) {
				assertTrue(e.errorsAsText(), e.errorsAsText().contains(meldungen[i]));
			}
		}
		// Neither failed generation may leave any file behind.
		assertEquals(0, temp.getRoot().list().length);
	}

	@Test
	public void gesamtPlausiMitSchrankeAblaufUndExternerFunktion() throws Exception {
		PlausiInterface plausi = beispiel();
		TestSatz satz = satz("<field name=\"alter\">130</field><field name=\"geschlecht\">1</field>" +
			"<field name=\"gemeinde\">01001</field><field name=\"geburtsdatum\">01.01.1990</field>" +
			"<field name=\"einkommen\">150400</field><field name=\"erwerbstaetig\">falsch</field>" +
			"<field name=\"kind\" index=\"1\"><field name=\"alter\">20</field><field name=\"geschlecht\">2</field></field>");
		// With the threshold at 4 only alter#Alter is reported; the second run lowers it to 1 and
		// gets more errors.
		kontext.setFehlerGewichtSchranke(4);
		plausi.gesamtPlausi(satz, kontext);
		assertEquals("[alter#Alter]", fehlerIds().toString());

		// init() empties the error list; without it, alter#Alter would appear twice in the second
		// assertion.
		kontext.init();
		kontext.setFehlerGewichtSchranke(1);
		// The "Extern" process is selected together with the Funktionen factory, so that process's
		// external calls are answered by the Runden defined above.
		kontext.setPlausiAblauf("Extern");
		kontext.setExterneFunktionenFactory(new Funktionen());
		assertEquals(1, plausi.gesamtPlausi(satz, kontext));
		assertEquals("[alter#Alter, kind#ErwachseneTochter, einkommen#HohesEinkommen]", fehlerIds().toString());
		// The third error, HohesEinkommen, names only einkommen as its field.
		assertEquals("[einkommen]", java.util.Arrays.toString(kontext.getFehler(2).getFelder()));
	}

	@Test
	public void themenbereicheVerwendeterMaterialien() throws Exception {
		// Themenbereiche are indexed in declaration order: Adresse is 0 and is reached through
		// OrtTB's adresse field, OrtTB is 1 and belongs to the material Orte that P references,
		// and LandTB is 2 and belongs to Laender, which nothing references.
		MetaCustomPlausibilisierung plausi = parse(new StringReader(
			"(Plausibilisierung M (rootThemenbereich P) (Merkmal Z (typ 1) (laenge 2))\n" +
			" (Themenbereich Adresse (TBFeld a (klasse Z)))\n" +
			" (Themenbereich OrtTB (TBFeld a (klasse Z)) (TBFeld adresse (klasse Adresse)))\n" +
			" (Themenbereich LandTB (TBFeld a (klasse Z)))\n" +
			" (PLMaterial Orte (themenbereich OrtTB)) (PLMaterial Laender (themenbereich LandTB))\n" +
			" (Themenbereich P (TBFeld a (klasse Z)) (TBMaterialReferenz Orte (materialbeschreibung Orte))))"));
		assertTrue(CodegenUtil.referencedByUsedMaterial(plausi, plausi.getFromThemenbereiche(0)));
		assertTrue(CodegenUtil.referencedByUsedMaterial(plausi, plausi.getFromThemenbereiche(1)));
		assertFalse(CodegenUtil.referencedByUsedMaterial(plausi, plausi.getFromThemenbereiche(2)));
	}

	@Test
	public void feldPlausiUndBeschreibung() throws Exception {
		PlausiInterface plausi = beispiel();
		// EF1 is the DSB name of alter, so 130 fails the range 0 to 120 and one error is counted.
		assertEquals(1, plausi.feldPlausiDsb("EF1", satz("<field name=\"alter\">130</field>"), kontext));
		assertEquals("[alter#Alter]", fehlerIds().toString());
		assertEquals(PlausiFehler.FEHLER_MERKMAL_WERTEBEREICH, kontext.getFehler(0).getFehlerInfoTyp());
		// A fresh context is passed, so the value 12 is checked without the errors of the previous
		// call.
		assertEquals(0, plausi.feldPlausi("alter", satz("<field name=\"alter\">12</field>"), new PlausiKontext()));
		assertEquals("Beispiel", plausi.getPlausiName());
		assertEquals("1", plausi.getPlausiVersionString());
		assertArrayEquals(new String[] {"Standard", "Extern"}, plausi.getPlausiAblaeufe());
		assertArrayEquals(new String[] {"alter#Alter", "alter#KindAelter"}, plausi.getPlausiFehlerIds("alter"));
		assertEquals("0 <= x <= 120", plausi.getSpezifikationsCode("alter"));
		assertEquals("alter", plausi.getFeldDeskriptorDsb("EF1").getFeldNameTB());
		assertEquals("Kind aelter als Mutter", plausi.getPlausiFehlerById("alter#KindAelter").getFehlertextKurz());
	}
}
