/*
 * Tests the interpreter of the intermediate language. lauf() runs the hierarchical plausi
 * HIERARCHIE against the record SATZ, collecting console output in ausgabe and reported line
 * numbers in zeilen. Other tests check that the test interpreter reports each kind of difference
 * from expected errors, the order of SupportLib.pruefeMerkmal's checks, array-index checking as
 * switched by the context, and the order of the program stack.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.parser.IntermediateLanguageParser;
import lzu22.de.statspez.pleditor.generator.runtime.ClassificationGroup;
import lzu22.de.statspez.pleditor.generator.runtime.FeatureVariable;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptor;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;
import lzu22.de.statspez.pleditor.generator.runtime.InvalidValue;
import lzu22.de.statspez.pleditor.generator.runtime.NumberValue;
import lzu22.de.statspez.pleditor.generator.runtime.StringValue;
import lzu22.de.statspez.pleditor.generator.runtime.SupportLib;
import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.AbstractExterneFunktionenFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTest;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTestCaseResult;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTestInterpreter;
import lzu22.de.statspez.pleditor.generator.runtime.test.PlausiTestResult;
import lzu22.de.statspez.pleditor.generator.runtime.test.TestFailure;
import lzu22.de.statspez.pleditor.generator.runtime.test.TestSatz;

public class ProgramInterpreterTest {

	/** Structure P with four k instances; each statement is on a line of its own. */
	private static final String HIERARCHIE =
		"(Plausibilisierung T (rootThemenbereich P) (Merkmal Z (typ 1) (laenge 3))\n" +
		" (Themenbereich K (TBFeld a (klasse Z)))\n" +
		" (Themenbereich P (TBFeld a (klasse Z)) (TBFeld k (klasse K) (dimensionLaenge \"4\"))\n" +
		"  (PLFunktion Verdoppeln (functionType 2) (Program (ProgramParameter x)))\n" +
		"  (PLPruefung Immer (pruefungsart 1) (fehlergewicht 1) (bezugsfeld a)\n" +
		"   (fehlerTextKurzProgram (Program (PrintStatement \"a ist \" a))) (Program (ReturnStatement wahr)))\n" +
		"  (PLAblauf Start (Program\n" +
		"   (PrintStatement (StructureAccess (ArrayAccess k *) a))\n" +
		"   (PrintStatement (StructureAccess (ArrayAccess k (WithOperator (> a 2))) a))\n" +
		"   (PrintStatement (StructureAccess (ArrayAccess k (RangeSeries 1 (Range 3 4))) a))\n" +
		"   (PrintStatement (ForEachCheck (< (StructureAccess (ArrayAccess k *) a) a)))\n" +
		"   (HierarchicalForEachLoop k (Block (PrintStatement a \"/\" (ContextOperator 1 a))))\n" +
		"   (PrintStatement (FunctionCall Verdoppeln a))\n" +
		"   (PruefeStatement Immer)))))";

	/**
	 * Top-level a is 10, and only three of the four k instances are filled, with a = 1, 5 and 3;
	 * every hierarchical result below depends on k[4] being absent.
	 */
	private static final String SATZ =
		"<record><field name=\"a\">10</field>" +
		"<field name=\"k\" index=\"1\"><field name=\"a\">1</field></field>" +
		"<field name=\"k\" index=\"2\"><field name=\"a\">5</field></field>" +
		"<field name=\"k\" index=\"3\"><field name=\"a\">3</field></field></record>";

	/** Test-only factory of external functions. */
	public static class Funktionen extends AbstractExterneFunktionenFactory {
		/**
		 * The plausi declares Verdoppeln without a body, and the call with a = 10 is answered here
		 * with 20.
		 */
		public Value Verdoppeln(Value x) {
			return new NumberValue(2 * x.asDouble());
		}
	}

	/**
	 * ausgabe gets one entry per println and zeilen one entry per reached line; both start empty
	 * in each test instance.
	 */
	private List ausgabe = new ArrayList();
	private List zeilen = new ArrayList();
	private PlausiKontext kontext = new PlausiKontext();

	private void lauf() throws Exception {
		InterpreterContext context = new InterpreterContext();
		// Print calls append to this buffer until println moves the finished line into ausgabe and
		// clears it.
		final StringBuffer zeile = new StringBuffer();
		context.setConsole(new Console() {
			public void print(Value value) {
				zeile.append(value.asString());
			}

			public void println() {
				ausgabe.add(zeile.toString());
				zeile.setLength(0);
			}
		});
		context.addListener(new InterpreterListener() {
			public void lineReached(int line) {
				zeilen.add(Integer.valueOf(line));
			}
		});
		// The factory must be set before execution, otherwise the call to Verdoppeln has no
		// implementation.
		kontext.setExterneFunktionenFactory(new Funktionen());
		TestSatz satz = new TestSatz(DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(SATZ.getBytes("UTF-8"))).getDocumentElement(), false);
		new ProgramInterpreter().execute(parse(new StringReader(HIERARCHIE)), satz, kontext, context);
	}

	private static MetaCustomPlausibilisierung parse(Reader in) throws Exception {
		return (MetaCustomPlausibilisierung) new IntermediateLanguageParser().parse(in);
	}

	@Test
	public void beispielTestfaelleOhneFehler() throws Exception {
		PlausiTestResult result = new PlausiTestInterpreter().execute(
			parse(new FileReader("examples/beispiel.edt")), new PlausiTest("examples/test_beispiel.xml"));
		assertEquals(result.toString(), 0, result.getFailuresCount());
	}

	@Test
	public void abweichungenWerdenAlsTestFailureGemeldet() throws Exception {
		// The file is removed when the JVM exits.
		File datei = File.createTempFile("test_", ".xml");
		datei.deleteOnExit();
		try (FileWriter out = new FileWriter(datei)) {
			// The record gives geschlecht 9 and expects alter#Alter with info type 3 plus an
			// alter#Unbekannt that never occurs, which should produce one failure of each kind.
			out.write("<plausitest name=\"t\" plausi=\"beispiel.edt\" refdat=\"/refdat\"><testcase name=\"f\"><record>" +
				"<field name=\"alter\">130</field><field name=\"geschlecht\">9</field><field name=\"gemeinde\">01001</field>" +
				"<field name=\"geburtsdatum\">01.01.1990</field><field name=\"einkommen\">0</field>" +
				"<field name=\"erwerbstaetig\">falsch</field></record>" +
				"<error id=\"alter#Alter\" infotyp=\"3\"/><error id=\"alter#Unbekannt\"/></testcase></plausitest>");
		}
		PlausiTestResult result = new PlausiTestInterpreter().execute(
			parse(new FileReader("examples/beispiel.edt")), new PlausiTest(datei));
		List gruende = new ArrayList();
		PlausiTestCaseResult fall = (PlausiTestCaseResult) result.getTestCaseResults().next();
		for (Iterator it = fall.getFailures(); it.hasNext();) {
			TestFailure failure = (TestFailure) it.next();
			gruende.add(failure.getReason() + " " + failure.getErrorId() + " " + failure.getDifferingAttribute());
		}
		// There are three failures: a differing info type, a missed error and an unexpected
		// geschlecht#Geschl; -1 stands where no attribute differs.
		assertEquals(3, gruende.size());
		assertEquals(true, gruende.contains(TestFailure.UNEQUAL_PLAUSI_ERROR + " alter#Alter " + TestFailure.INFO_TYPE));
		assertEquals(true, gruende.contains(TestFailure.MISSED_PLAUSI_ERROR + " alter#Unbekannt -1"));
		assertEquals(true, gruende.contains(TestFailure.UNEXPECTED_PLAUSI_ERROR + " geschlecht#Geschl -1"));
	}

	@Test
	public void merkmalspruefungMeldetNurDenErstenFehlschlag() {
		// The checks run in order (missing, type, length, range), and each value passes the steps
		// before the one it fails: 1234 has four digits against length 3, and 121 passes length
		// but lies outside 0 to 120.
		ClassificationGroup klasse = new ClassificationGroup(new String[] {"1", "2"});
		assertEquals(PlausiFehler.FEHLER_MERKMAL_NICHT_ANGEGEBEN,
			SupportLib.pruefeMerkmal(new InvalidValue(), 0, null, 3, "0++120", null, null));
		assertEquals(PlausiFehler.FEHLER_MERKMAL_TYP,
			SupportLib.pruefeMerkmal(new StringValue("abc"), 0, null, 3, "0++120", null, null));
		assertEquals(PlausiFehler.FEHLER_MERKMAL_LAENGE,
			SupportLib.pruefeMerkmal(new NumberValue(1234), 0, null, 3, "0++120", null, null));
		assertEquals(PlausiFehler.FEHLER_MERKMAL_WERTEBEREICH,
			SupportLib.pruefeMerkmal(new NumberValue(121), 0, null, 3, "0++120", null, null));
		// With the classification group {1, 2}, "3" fails the range check and "2" passes with 0.
		assertEquals(PlausiFehler.FEHLER_MERKMAL_WERTEBEREICH,
			SupportLib.pruefeMerkmal(new StringValue("3"), 8, null, 1, null, klasse, null));
		assertEquals(0, SupportLib.pruefeMerkmal(new StringValue("2"), 8, null, 1, null, klasse, null));
	}

	@Test
	public void hierarchischeZugriffe() throws Exception {
		lauf();
		// All k instances give 1, 5, 3 printed together. "With a > 2" keeps 5 and 3. Range 1 and
		// 3..4 gives 1 and 3 because k[4] is missing. All of 1, 5, 3 are below 10, so the check
		// prints wahr.
		assertEquals("153", ausgabe.get(0));
		assertEquals("53", ausgabe.get(1));
		assertEquals("13", ausgabe.get(2));
		assertEquals("wahr", ausgabe.get(3));
		// The loop body runs once per filled k: its own a, then the a one context level up, which
		// is 10.
		assertEquals("1/10", ausgabe.get(4));
		assertEquals("5/10", ausgabe.get(5));
		assertEquals("3/10", ausgabe.get(6));
	}

	@Test
	public void externeFunktionUndTextprogramm() throws Exception {
		lauf();
		assertEquals("20", ausgabe.get(7));
		// The short error text comes from Immer's text program, evaluated with a = 10.
		assertEquals("a ist 10", kontext.getFehler(0).getFehlertextKurz());
		assertEquals("a#Immer", kontext.getFehler(0).getFehlerId());
	}

	@Test
	public void arrayIndexPruefungFolgtDemKontext() throws Exception {
		// i becomes a + 0 = 5, but z has only three elements, so Weit indexes out of range.
		MetaCustomPlausibilisierung plausi = parse(new StringReader(
			"(Plausibilisierung I (rootThemenbereich T) (Merkmal Z (typ 1) (laenge 2))\n" +
			" (Themenbereich T (TBFeld a (klasse Z)) (TBFeld z (klasse Z) (dimensionLaenge \"3\")) (PLVariable i (typ 1))\n" +
			"  (PLPruefung Weit (pruefungsart 2) (fehlergewicht 3) (bezugsfeld z)\n" +
			"   (Program (ReturnStatement (> (ArrayAccess z i) 0))))\n" +
			"  (PLAblauf L (Program (Assignment i (+ a 0)) (PruefeStatement Weit)))))"));
		TestSatz satz = new TestSatz(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
			"<record><field name=\"a\">5</field></record>".getBytes("UTF-8"))).getDocumentElement(), false);
		new ProgramInterpreter().execute(plausi, satz, kontext);
		// With index checking on by default, the failed access is recorded as a runtime error on
		// the first error.
		assertEquals(true, kontext.getFehler(0).istLaufzeitFehlerAufgetreten());
		PlausiKontext ohnePruefung = new PlausiKontext();
		ohnePruefung.setPruefeArrayIndexZugriffe(false);
		// With checking off, the same access reports nothing.
		new ProgramInterpreter().execute(plausi, satz, ohnePruefung);
		assertEquals(0, ohnePruefung.getAnzahlFehler());
	}

	@Test
	public void stapelNenntDieStrukturJedesProgramms() {
		InterpreterContext context = new InterpreterContext();
		FeldDeskriptorImpl aussen = new FeatureVariable(null, new FeldDeskriptor("k", null, 7, null), new int[] {1});
		// innen is nested in aussen through its parent argument.
		FeldDeskriptorImpl innen = new FeatureVariable(aussen, new FeldDeskriptor("m", null, 7, null), new int[] {2});
		context.enterProgram(aussen);
		context.enterProgram(innen);
		// The stack lists the most recently entered program first.
		ProgramStackInfo[] stack = context.getCurrentStack();
		assertSame(innen, stack[0].getStructure());
		assertSame(aussen, stack[1].getStructure());
	}

	@Test
	public void listenerHoertJedeZeile() throws Exception {
		// The four 12s are the loop statement itself plus one body run for each of the three
		// filled k instances.
		lauf();
		// the statements of Start on lines 8 to 14, the loop body three times on line 12, then
		// Immer's ReturnStatement and its text program, both on line 6
		assertEquals("[8, 9, 10, 11, 12, 12, 12, 12, 13, 14, 6, 6]", zeilen.toString());
	}
}
