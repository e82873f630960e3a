package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.io.File;

/**
 * The interface for delivering test results.
 */
public interface PlausiTestHandler {

  /**
   * Called before a test is started. The file contains the test description.
   */
  public void testStarted (File a_test);

  /**
   * Called after a test is finished.
   */
  public void testFinished (
      PlausiTestResult a_executorResult, 
      PlausiTestResult a_interpreterResult);

  /**
   * Called when an error occured.
   */
  public void errorOccured (Throwable a_error);

}
