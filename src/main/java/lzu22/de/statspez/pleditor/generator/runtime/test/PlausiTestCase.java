/*
 * Reads one testcase element and runs it either as a plausi case or as a mapping case, then
 * records where the result differs from the expectation. The constructor turns the type into a
 * MappingFactory direction and keeps the init texts and the record, expected error and output
 * elements; perform then chooses by direction. A plausi case runs on a TB TestSatz with a fresh
 * PlausiKontext and matches the errors. A mapping case feeds the built input and an empty TestSatz
 * to the mapping and compares their flattened fields. Every outcome, an abort included, ends as
 * one PlausiTestCaseResult added to the shared PlausiTestResult.
 */
package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import lzu22.de.statspez.pleditor.generator.interpreter.ProgramInterpreter;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.ReferenzDateiVerwalter;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.csv.CSVReferenzDateiVerwaltung;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.csv.EinfacherEFSatz;

/**
 * One test case of a plausi test file. The interpreter (<code>interprete</code>) and the
 * generated code (<code>PlausiTestExecutor</code>) run it through <code>perform</code>, which
 * builds the input, the PlausiKontext and the output and compares the results.
 * <p>
 * Expected errors are matched to the received ones by id; each given attribute is compared
 * exactly. <code>exception</code> is the simple class name of the runtime exception
 * (<code>ArithmeticException</code>), <code>referencefield</code> a path such as
 * <code>kind[2].alter</code>, <code>usedfields</code> comma-separated paths compared as a set.
 * In a mapping case, the output record is compared field by field (paths) with
 * <code>output</code>. A DSB input record is an EinfacherEFSatz as long as the highest
 * <code>EF&lt;i&gt;</code> given, fields not given null.
 */
public class PlausiTestCase {

  /**
   * TYPES and DIRECTIONS are parallel: the type name at position i maps to the direction at
   * position i.
   */
  private static final String[] TYPES = { "RAW_TO_TB", "TB_TO_RAW", "DSB_TO_TB", "TB_TO_DSB" };
  private static final int[] DIRECTIONS = {
    MappingFactory.RAW_TO_TB, MappingFactory.TB_TO_RAW, MappingFactory.DSB_TO_TB, MappingFactory.TB_TO_DSB };

  /** Runs a test case against a plausibility: interpreted or generated. */
  interface Ausfuehrung {
    /**
     * Receives the input record and the kontext into which the plausi writes its errors.
     */
    void plausi(SatzInterface a_satz, PlausiKontext a_kontext) throws Exception;
    /**
     * Must fill a_output, which is then compared with the expected output.
     */
    void mapping(int a_direction, SatzInterface a_input, SatzInterface a_output) throws Exception;
  }

  private PlausiTest test;
  private String name;
  /**
   * Stays at its default 0 for a plausi case; a mapping type sets it from DIRECTIONS.
   */
  private int direction;
  private String ablauf;
  /**
   * Text content of each init element in document order, including surrounding whitespace.
   */
  private List initWerte = new ArrayList();
  /**
   * If several record elements are given, the last one wins; null when there is none, which
   * TestSatz reads as an empty record.
   */
  private Element record;
  private List errors = new ArrayList();
  private Element output;

  PlausiTestCase(PlausiTest a_test, Element a_element) {
    test = a_test;
    name = a_element.getAttribute("name");
    ablauf = a_element.hasAttribute("ablauf") ? a_element.getAttribute("ablauf") : null;
    // Without a type attribute the case is a plausi case.
    String type = a_element.hasAttribute("type") ? a_element.getAttribute("type") : "plausi";
    for (int i = 0; i < TYPES.length; i++) {
      // An unknown type leaves direction at 0, which the check below tells apart from an explicit
      // plausi type.
      if (TYPES[i].equals(type)) direction = DIRECTIONS[i];
    }
    if (direction == 0 && !"plausi".equals(type)) {
      throw new IllegalArgumentException("Unbekannter Typ <" + type + "> im Testfall <" + name + ">.");
    }
    for (Node n = a_element.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Children are matched by node name only; text nodes and other elements are skipped.
      if (n.getNodeName().equals("init")) initWerte.add(n.getTextContent());
      else if (n.getNodeName().equals("record")) record = (Element)n;
      else if (n.getNodeName().equals("error")) errors.add(n);
      else if (n.getNodeName().equals("output")) output = (Element)n;
    }
  }

  public String getName() {
    return name;
  }

  /** The MappingFactory direction of a mapping case, 0 for a plausi case. */
  public int getMappingDirection() {
    return direction;
  }

  /** Interprets this test case and adds its result to the given test result. */
  public void interprete(final MetaCustomPlausibilisierung a_metaPlausi, PlausiTestResult a_result) {
    perform(new Ausfuehrung() {
      public void plausi(SatzInterface a_satz, PlausiKontext a_kontext) {
        new ProgramInterpreter().execute(a_metaPlausi, a_satz, a_kontext);
      }
      public void mapping(int a_direction, SatzInterface a_input, SatzInterface a_output) {
        new ProgramInterpreter().executeMapping(a_metaPlausi, a_direction, a_input, a_output);
      }
    }, a_result);
  }

  /** Runs this test case, compares its errors or output and adds its result. */
  void perform(Ausfuehrung a_ausfuehrung, PlausiTestResult a_result) {
    // Created before the try, so that an aborted case is still reported.
    PlausiTestCaseResult result = new PlausiTestCaseResult(name);
    try {
      if (direction == 0) {
        PlausiKontext kontext = createKontext();
        // The input is a nested TB record built from the record element.
        a_ausfuehrung.plausi(new TestSatz(record, false), kontext);
        compareErrors(kontext, result);
      } else {
        // Output towards DSB or raw is a flat record addressed by DSB names; TB output is nested
        // by TB names.
        boolean dsbOutput = (direction == MappingFactory.TB_TO_DSB || direction == MappingFactory.TB_TO_RAW);
        TestSatz received = new TestSatz(dsbOutput);
        a_ausfuehrung.mapping(direction, createInput(), received);
        // Both records are flattened to maps from path to string, such as kind[1].alter, so the
        // comparison does not depend on nesting.
        compareOutput(new TestSatz(output, dsbOutput).getFelder(), received.getFelder(), result);
      }
    } catch (Throwable e) {
      // Catching Throwable also covers errors; failures already recorded stay, and since perform
      // does not rethrow, the caller can go on with the next case.
      result.addFailure(new TestFailure(name, TestFailure.ABORTED, e));
    }
    // Added whether or not the case aborted.
    a_result.addTestCaseResult(result);
  }

  private PlausiKontext createKontext() {
    PlausiKontext kontext = new PlausiKontext();
    kontext.setPlausiAblauf(ablauf);
    kontext.setInitWerte(initWerte.toArray());
    if (test.getRefdat() != null) {
      ReferenzDateiVerwalter verwalter = new ReferenzDateiVerwalter();
      // Reference files are read as CSV from the test's refdat resource path, with a new manager
      // for each case.
      verwalter.registriereReferenzdateiZugriff(new CSVReferenzDateiVerwaltung(test.getRefdat()));
      kontext.setReferenzDateien(verwalter);
    }
    return kontext;
  }

  private SatzInterface createInput() {
    if (direction != MappingFactory.DSB_TO_TB) {
      // RAW_TO_TB reads a flat record by DSB names; TB_TO_RAW and TB_TO_DSB read a nested TB
      // record.
      return new TestSatz(record, direction == MappingFactory.RAW_TO_TB);
    }
    // For DSB_TO_TB the flat field map is turned into a positional EinfacherEFSatz.
    Map felder = new TestSatz(record, true).getFelder();
    String[] werte = new String[0];
    for (Iterator iter = felder.keySet().iterator(); iter.hasNext();) {
      String feld = (String)iter.next();
      // Only EF followed by a number without a leading zero passes, so EF12 is accepted but not
      // EF0 or EF01.
      if (!feld.matches("EF[1-9][0-9]*")) {
        throw new IllegalArgumentException("DSB-Feld <" + feld + "> ist kein EF-Feld.");
      }
      // The first pass sizes the array to the highest EF number: EF2 and EF5 give length 5, and
      // EF1, EF3 and EF4 stay null.
      werte = Arrays.copyOf(werte, Math.max(werte.length, Integer.parseInt(feld.substring(2))));
    }
    for (Iterator iter = felder.entrySet().iterator(); iter.hasNext();) {
      Map.Entry eintrag = (Map.Entry)iter.next();
      // The second pass places each value at its EF number minus one.
      werte[Integer.parseInt(((String)eintrag.getKey()).substring(2)) - 1] = (String)eintrag.getValue();
    }
    return new EinfacherEFSatz(werte);
  }

  private void compareErrors(PlausiKontext a_kontext, PlausiTestCaseResult a_result) {
    // Matched errors are removed from this copy, so each received error satisfies at most one
    // expected element and whatever remains was unexpected.
    List received = new ArrayList();
    for (int i = 0; i < a_kontext.getAnzahlFehler(); i++) {
      received.add(a_kontext.getFehler(i));
    }
    for (Iterator iter = errors.iterator(); iter.hasNext();) {
      Element expected = (Element)iter.next();
      String id = expected.getAttribute("id");
      PlausiFehler fehler = null;
      // The first received error with that id is taken, so repeated expected ids are matched to
      // distinct received errors in order.
      for (int i = 0; fehler == null && i < received.size(); i++) {
        if (id.equals(((PlausiFehler)received.get(i)).getFehlerId())) fehler = (PlausiFehler)received.remove(i);
      }
      if (fehler == null) {
        a_result.addFailure(new TestFailure(name, TestFailure.MISSED_PLAUSI_ERROR, id));
        // Without a match, the attributes of this expectation are not compared.
        continue;
      }
      Throwable e = fehler.getLaufzeitException();
      // Each attribute is checked only when the expected element gives it; the info type and the
      // booleans are compared as their String.valueOf text.
      compare(a_result, id, TestFailure.INFO_TYPE, attribute(expected, "infotyp"), String.valueOf(fehler.getFehlerInfoTyp()));
      compare(a_result, id, TestFailure.TEXT_SHORT, attribute(expected, "textshort"), fehler.getFehlertextKurz());
      compare(a_result, id, TestFailure.TEXT_LONG, attribute(expected, "textlong"), fehler.getFehlertextLang());
      compare(a_result, id, TestFailure.CORRECTION_ADVICE, attribute(expected, "advice"), fehler.getFehlerKorrekturhinweis());
      compare(a_result, id, TestFailure.RUNTIME_EXEPTION, attribute(expected, "runtimeerror"), String.valueOf(fehler.istLaufzeitFehlerAufgetreten()));
      // With no runtime exception, the received class and message are null, so any exception
      // attribute that is given then differs.
      compare(a_result, id, TestFailure.RUNTIME_EXEPTION_CLASS, attribute(expected, "exception"), e == null ? null : e.getClass().getSimpleName());
      compare(a_result, id, TestFailure.RUNTIME_EXEPTION_MESSAGE, attribute(expected, "exceptionmessage"), e == null ? null : e.getMessage());
      compare(a_result, id, TestFailure.REFERENCE_FIELD, attribute(expected, "referencefield"), path(fehler.getReferenzFeld()));
      String usedFields = attribute(expected, "usedfields");
      if (usedFields != null) {
        // Both sides are sorted sets, so order and duplicates do not matter and blank items from
        // stray commas are dropped: "b, a,a" equals the fields a and b.
        TreeSet expectedPaths = new TreeSet();
        for (String feld : usedFields.split(",")) {
          if (feld.trim().length() > 0) expectedPaths.add(feld.trim());
        }
        TreeSet receivedPaths = new TreeSet();
        for (int i = 0; fehler.getFelder() != null && i < fehler.getFelder().length; i++) {
          receivedPaths.add(path(fehler.getFelder()[i]));
        }
        compare(a_result, id, TestFailure.USED_FIELD, String.join(", ", expectedPaths), String.join(", ", receivedPaths));
      }
    }
    // Received errors left over after matching were not expected.
    for (Iterator iter = received.iterator(); iter.hasNext();) {
      a_result.addFailure(new TestFailure(name, TestFailure.UNEXPECTED_PLAUSI_ERROR, ((PlausiFehler)iter.next()).getFehlerId()));
    }
  }

  private void compareOutput(Map a_expected, Map a_received, PlausiTestCaseResult a_result) {
    for (Iterator iter = a_expected.entrySet().iterator(); iter.hasNext();) {
      Map.Entry eintrag = (Map.Entry)iter.next();
      // getFelder holds no null values, so null here means the field is absent.
      Object received = a_received.get(eintrag.getKey());
      if (received == null) {
        a_result.addFailure(new TestFailure(name, TestFailure.MISSED_OUTPUT_FIELD, (String)eintrag.getKey()));
      } else if (!received.equals(eintrag.getValue())) {
        a_result.addFailure(new TestFailure(name, TestFailure.UNEQUAL_OUTPUT_FIELD_VALUE, (String)eintrag.getKey(),
          TestFailure.OUTPUT_FIELD, (String)eintrag.getValue(), (String)received));
      }
    }
    // Fields in the output that the expectation does not name are reported as well.
    for (Iterator iter = a_received.keySet().iterator(); iter.hasNext();) {
      String feld = (String)iter.next();
      if (!a_expected.containsKey(feld)) a_result.addFailure(new TestFailure(name, TestFailure.UNEXPECTED_OUTPUT_FIELD, feld));
    }
  }

  /** Adds an UNEQUAL_PLAUSI_ERROR when the expected value is given and differs. */
  private void compare(PlausiTestCaseResult a_result, String a_id, int a_attribute, String a_expected, String a_received) {
    // A null expectation means the attribute was not given.
    if (a_expected != null && !a_expected.equals(a_received)) {
      a_result.addFailure(new TestFailure(name, TestFailure.UNEQUAL_PLAUSI_ERROR, a_id, a_attribute, a_expected, a_received));
    }
  }

  private static String attribute(Element a_element, String a_name) {
    // Returns null for a missing attribute, because DOM getAttribute would return an empty string
    // for it, the same as for an empty attribute.
    return a_element.hasAttribute(a_name) ? a_element.getAttribute(a_name) : null;
  }

  /** The path of a field, e.g. kind[2].alter; null for null. */
  private static String path(FeldDeskriptorInterface a_feld) {
    if (a_feld == null) return null;
    // String.valueOf turns a missing TB name into "null".
    StringBuffer buffer = new StringBuffer(String.valueOf(a_feld.getFeldNameTB()));
    for (int i = 0; a_feld.getIndizes() != null && i < a_feld.getIndizes().length; i++) {
      buffer.append('[').append(a_feld.getIndizes()[i]).append(']');
    }
    // Recurses into Vorgaenger first, so the outermost field leads: alter whose Vorgaenger is kind
    // with index 2 gives kind[2].alter.
    return a_feld.getVorgaenger() == null ? buffer.toString() : path(a_feld.getVorgaenger()) + "." + buffer;
  }
}
