package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Result of one test case: its failures.
 */
public class PlausiTestCaseResult {

  private String testCase;
  private List failures = new ArrayList();

  PlausiTestCaseResult(String a_testCase) {
    testCase = a_testCase;
  }

  void addFailure(TestFailure a_failure) {
    failures.add(a_failure);
  }

  /** Returns the failures (TestFailure) of the test case. */
  public Iterator getFailures() {
    return failures.iterator();
  }

  public int getFailuresCount() {
    return failures.size();
  }

  public boolean isFailed() {
    return !failures.isEmpty();
  }

  /** The test case name and each failure. */
  public String toString() {
    StringBuffer buffer = new StringBuffer("Testfall <" + testCase + ">: " + getFailuresCount() + " Fehler\n");
    for (Iterator iter = failures.iterator(); iter.hasNext();) {
      buffer.append(iter.next());
    }
    return buffer.toString();
  }
}
