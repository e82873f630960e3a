package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * Result container class
 */
public class PlausiTestResult {

  private PlausiTest test;
  private List testCaseResults;
  private int failuresCount;
  private int failedTestCasesCount;
  private long duration;

  /** 
   * Default constructor 
   * @param a_test the plausi test
   */
  public PlausiTestResult(PlausiTest a_test) {
	test = a_test;
    testCaseResults = new ArrayList();
    failuresCount = 0;
    failedTestCasesCount = 0;
  }

  /** 
   * Adds the given test case result to the result container
   * @param a_testCaseResult the test case result
   */
  public void addTestCaseResult(PlausiTestCaseResult a_testCaseResult) {
    testCaseResults.add(a_testCaseResult);
    // The two counters differ. A case with 3 failures adds 3 to failuresCount but only 1 to
    // failedTestCasesCount (if it reports itself failed).
    failuresCount += a_testCaseResult.getFailuresCount();
    if (a_testCaseResult.isFailed()) failedTestCasesCount++;
  }

  /**
   * Returns the test
   * @return the test of these results
   */
  public PlausiTest getTest() {
	return test;
  }
  
  /**
   * Returns true, if the test failed
   * @return true, when the test failed
   */
  public boolean isFailed() {
    // Failure is decided by the failure count alone, not by the number of failed test cases.
    if (failuresCount > 0) return true;
    return false;
  }

  /**
   * Returns the failures count
   * @return the failures count
   */
  public int getFailuresCount() {
    return failuresCount;
  }
  
  /**
   * Returns the number of failed test cases
   * @return the failed test cases count
   */
  public int getFailedTestCasesCount() {
    return failedTestCasesCount;
  }
  
  /** 
   * Sets the duration of the test execution in millis.
   * @param a_duration the duration
   */
  public void setDuration(long a_duration) {
	duration = a_duration;
  }
  
  /** 
   * Returns the duration of the test execution in millis.
   * @return the duration
   */
  public long getDuration() {
	return duration;
  }
  
  /** 
   * Returns a formatted duration message
   * @return the duration message
   */
  public String getDurationMessage() {
	StringBuffer durationMessage = new StringBuffer("Dauer: ");
	// Zero minute and second parts are left out, but milliseconds are always shown. E.g. 125430 ms
	// gives "Dauer: 2 Minuten 5 Sekunden 430 Millisekunden.", and 999 ms gives "Dauer: 999
	// Millisekunden.".
	durationMessage.append(duration / 60000 > 0 ? (duration / 60000) + " Minuten " : "");
	durationMessage.append(duration % 60000 / 1000 > 0 ? (duration % 60000 / 1000) + " Sekunden " : "");
	durationMessage.append((duration % 1000) + " Millisekunden.");
    return durationMessage.toString();
  }
  
  /**
   * Returns the test results as an iterator
   * @return the results
   */
  public Iterator getTestCaseResults() {
    return testCaseResults.iterator();
  }

  /** 
   * Returns the string representation of the test results
   * @return the string representation
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Details of failed cases are listed only when failures exist. The summary lines are always
    // written.
    if (isFailed()) {
	  Iterator iter = getTestCaseResults();
	  while (iter.hasNext()) {
	    PlausiTestCaseResult testCaseResult = (PlausiTestCaseResult)iter.next();
	    if (testCaseResult.isFailed()) {
          buffer.append(testCaseResult);
          buffer.append("\n");
	    }
	  }
    }
    buffer.append('[');
    buffer.append(getTest().getName());
    buffer.append("] ");
    buffer.append(getFailuresCount());
    buffer.append(" Fehler festgestellt.\n");
    buffer.append('[');
    buffer.append(getTest().getName());
    buffer.append("] ");
    buffer.append(getFailedTestCasesCount());
    buffer.append(" von ");
    buffer.append(getTest().getTestCasesCount());
    buffer.append(" Testfällen fehlgeschlagen.\n");
    buffer.append(getDurationMessage() + "\n");
    return buffer.toString();
  }
}
