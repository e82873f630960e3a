package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Represents a test failure.
 */
public class TestFailure {

  /** Fehlergrund: Vorzeitiger Abbruch eines Testfalls. */
  public static final int ABORTED = 1;
  /** Fehlergrund: Ein nicht erwarteter Plausibilisierungsfehler wurde gemeldet. */
  public static final int UNEXPECTED_PLAUSI_ERROR = 2;
  /** Fehlergrund: Ein erwarteter Plausibilisierungsfehler wurde nicht gemeldet. */
  public static final int MISSED_PLAUSI_ERROR = 3;
  /** Fehlergrund: Spezifisches Attribut eines Plausibilisierungsfehlers ungleich. */
  public static final int UNEQUAL_PLAUSI_ERROR = 4;

  /** Fehlergrund: Unerwartetes Ausgabefeld. */
  public static final int UNEXPECTED_OUTPUT_FIELD = 5;
  /** Fehlergrund: Ein erwartetes Ausgabefeld wurde nicht gefunden. */
  public static final int MISSED_OUTPUT_FIELD = 6;
  /** Fehlergrund: Ungleicher Wert eines Ausgabefelds. */
  public static final int UNEQUAL_OUTPUT_FIELD_VALUE = 7;

  /** Differenzeigenschaft: Infotyp. */
  public static final int INFO_TYPE = 1;
  /** Differenzeigenschaft: Kurzer Fehlertext. */
  public static final int TEXT_SHORT = 2;
  /** Differenzeigenschaft: Langer Fehlertext. */
  public static final int TEXT_LONG = 3;
  /** Differenzeigenschaft: Korrekturhinweis. */
  public static final int CORRECTION_ADVICE = 4;
  /** Differenzeigenschaft: Laufzeitfehler. */
  public static final int RUNTIME_EXEPTION = 5;
  /** Differenzeigenschaft: Klasse des Laufzeitfehlers. */
  public static final int RUNTIME_EXEPTION_CLASS = 6;
  /** Differenzeigenschaft: Text des Laufzeitfehlers. */
  public static final int RUNTIME_EXEPTION_MESSAGE = 7;
  /** Differenzeigenschaft: Hauptbezugsfeld. */
  public static final int REFERENCE_FIELD = 8;
  /** Differenzeigenschaft: Referenzierte Feld(ern). */
  public static final int USED_FIELD = 9;
  /** Differenzeigenschaft: Feldwert. */
  public static final int OUTPUT_FIELD = 10;

  /**
   * reason holds a reason code (1 to 7) and differingAttribute an attribute code (1 to 10). The
   * two ranges overlap, so a number only has meaning together with the field it sits in.
   */
  private String testCase;
  private int reason;
  private Throwable exception;
  private String errorId;
  private int differingAttribute;
  private String expectedValue;
  private String receivedValue;

  /**
   * Constructor for a failure without further details
   */
  public TestFailure(String a_testCase, int a_reason) {
    testCase = a_testCase;
    reason = a_reason;
    exception = null;
    errorId = null;
    // -1 marks "no differing attribute". It matches no attribute constant, so toString would print
    // the unknown-attribute text.
    differingAttribute = -1;
    expectedValue = null;
    receivedValue = null;
  }

  /** Constructor for an exception abort */
  public TestFailure(String a_testCase, int a_reason, Throwable a_exception) {
    // All constructors chain down to the two-argument one, so detail fields a constructor does not
    // set stay null or -1.
    this(a_testCase, a_reason);
    exception = a_exception;
  }

  /** Constructor for an unexpected plausi error or unexpected output field */
  public TestFailure(String a_testCase, int a_reason, String a_errorId) {
    // errorId also carries the field name for the output field reasons, as toString shows.
    this(a_testCase, a_reason);
    errorId = a_errorId;
  }

  /** Constructor for unequal plausi errors or field values */
  public TestFailure(String a_testCase, int a_reason, String a_errorId, int a_differingAttribute, String a_expectedValue, String a_receivedValue) {
    this(a_testCase, a_reason, a_errorId);
    differingAttribute = a_differingAttribute;
    expectedValue = a_expectedValue;
    receivedValue = a_receivedValue;
  }

  /** Returns the test case in which the failure occured */
  public String getTestCase() {
    return testCase;
  }
  /** Returns the reason of the failure (e.g. unexpected exception) */
  public int getReason() {
    return reason;
  }
  /** Returns the exception thrown during execution of the test case */
  public Throwable getException() {
    return exception;
  }
  /** Returns the ID of the affected plausi error */
  public String getErrorId() {
    return errorId;
  }
  /** Returns the property differing in the expected and received plausi error (e.g. error text) */
  public int getDifferingAttribute() {
    return differingAttribute;
  }
  /** Returns the expected value of a differing error or output field attribute */
  public String getExpectedValue() {
    return expectedValue;
  }
  /** Returns the received value of a differing error or output field attribute */
  public String getReceivedValue() {
    return receivedValue;
  }

  /** Returns a message with the test failure details */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[");
    buffer.append(getTestCase());
    buffer.append("] ");
    // Each reason prints only the detail fields it uses. ABORTED prints "Abbruch" alone; its
    // exception follows below.
    switch (getReason()) {
      case ABORTED:
        buffer.append("Abbruch");
        break;
      case UNEXPECTED_PLAUSI_ERROR:
        buffer.append("Unerwarteter Plausi-Fehler: ");
        buffer.append(getErrorId());
        break;
      case MISSED_PLAUSI_ERROR:
        buffer.append("Plausi-Fehler nicht angeschrieben: ");
        buffer.append(getErrorId());
        break;
      case UNEQUAL_PLAUSI_ERROR:
        buffer.append("Unterschiedlicher Plausi-Fehler: ");
        buffer.append(getErrorId());
        buffer.append(" - ");
        // OUTPUT_FIELD has no case here. With UNEQUAL_PLAUSI_ERROR it prints the unknown-attribute
        // text.
        switch (getDifferingAttribute()) {
          case INFO_TYPE:
            buffer.append("Info-Typ");
            break;
          case TEXT_SHORT:
            buffer.append("Fehlertext");
            break;
          case TEXT_LONG:
            buffer.append("Beschreibung");
            break;
          case CORRECTION_ADVICE:
            buffer.append("Korrekturhinweis");
            break;
          case RUNTIME_EXEPTION:
            buffer.append("Laufzeitfehler");
            break;
          case RUNTIME_EXEPTION_CLASS:
            buffer.append("Klasse des Laufzeitfehlers");
            break;
          case RUNTIME_EXEPTION_MESSAGE:
            buffer.append("Text des Laufzeitfehlers");
            break;
          case REFERENCE_FIELD:
            buffer.append("Hauptbezugsfeld");
            break;
          case USED_FIELD:
            buffer.append("Referenzierte Felder");
            break;
          default:
            buffer.append("Unbekannter Attribut");
        }
        buffer.append(" (erwartet: <");
        // A null expected or received value is printed as "null" by StringBuffer.append.
        buffer.append(getExpectedValue());
        buffer.append(">, bekommen: <");
        buffer.append(getReceivedValue());
        buffer.append(">)");
        break;
      case UNEXPECTED_OUTPUT_FIELD:
        buffer.append("Unerwartetes Feld im Ergebnis: ");
        buffer.append(getErrorId());
        break;
      case MISSED_OUTPUT_FIELD:
        buffer.append("Feld nicht im Ergebnis: ");
        buffer.append(getErrorId());
        break;
      case UNEQUAL_OUTPUT_FIELD_VALUE:
        buffer.append("Unterschiedliche Feldwerte im Ergebnis: ");
        buffer.append(getErrorId());
        buffer.append(" - ");
        // Any attribute other than OUTPUT_FIELD prints nothing between " - " and the values.
        if (getDifferingAttribute() == OUTPUT_FIELD) {
          buffer.append("Feldwert");
        }
        buffer.append(" (erwartet: <");
        buffer.append(getExpectedValue());
        buffer.append(">, bekommen: <");
        buffer.append(getReceivedValue());
        buffer.append(">)");
        break;
      default:
        buffer.append("Unbekannter Fehler");
    }
    // The stack trace is appended for any reason whenever an exception is set, not only for
    // ABORTED.
    if (getException() != null) {
      StringWriter writer = new StringWriter();
      getException().printStackTrace(new PrintWriter(writer));
      buffer.append("\nLaufzeitfehler: ");
      buffer.append(writer.getBuffer());
    }
    buffer.append("\n");
    return buffer.toString();
  }
}
