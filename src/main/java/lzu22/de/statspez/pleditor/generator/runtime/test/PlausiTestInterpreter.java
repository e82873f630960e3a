package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.io.FileReader;
import java.util.Iterator;

import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.parser.IntermediateLanguageParser;

/**
 * Tools class for interpreting plausibility tests. The test results
 * are returned in a PlausiTestResult instance.
 * The interpreter takes the following parameters from the commandline:
 * <ul>
 *   <li>-n (name of the plausability)</li>
 *   <li>-t (test file)</li>
 *   <li>-c (test case name) optional</li>
 * </ul>
 */
public class PlausiTestInterpreter {

  /** Interprets all test cases in the given test file. */
  public PlausiTestResult execute (MetaCustomPlausibilisierung a_metaPlausi, PlausiTest a_test) {
	// The duration covers all test cases together, in milliseconds.
	PlausiTestResult result = new PlausiTestResult (a_test); 
	long currentMillis = System.currentTimeMillis();
    Iterator iter = a_test.getTestCases();
    while (iter.hasNext()) {
      PlausiTestCase testCase = (PlausiTestCase)iter.next();
      testCase.interprete(a_metaPlausi, result);
    }
	result.setDuration(System.currentTimeMillis() - currentMillis);
	return result;
  }

  /** Interprets a single test case in the given test file. */
  public PlausiTestResult execute (MetaCustomPlausibilisierung a_metaPlausi, PlausiTest a_test, PlausiTestCase a_testCase) {
	PlausiTestResult result = new PlausiTestResult (a_test); 
	long currentMillis = System.currentTimeMillis();
    a_testCase.interprete(a_metaPlausi, result);
	result.setDuration(System.currentTimeMillis() - currentMillis);
	return result;
  }

  /**
   * Main method. According to the parameters the method 
   * interprets all test cases in a given test file or a single
   * test case if the option -c and the name of the test case
   * was given.
   * @param a_args parameter for the main method the resp. test file
   * (-n <Name Plausab.> -t <Testfile> [-c <Testcase>])
   **/
  public static void main (String[] a_args) {

	int exitCode = 0;
	
    // parse command line parameters
    String plausiName = null, testFile = null, testCaseName = null;
    if (a_args != null && a_args.length > 0) {
      // Each recognised flag consumes the next argument via ++i, so a value is never read as a
      // flag. A flag in the last position has no value and is ignored.
      for (int i=0; i<a_args.length-1; i++) {
        if (a_args[i].equalsIgnoreCase("-n")) {
          plausiName = a_args[++i];
        } else if (a_args[i].equalsIgnoreCase("-t")) {
          testFile = a_args[++i];
        } else if (a_args[i].equalsIgnoreCase("-c")) {
          testCaseName = a_args[++i];
        }
      }
    }
    
    // check parameternames
    if (plausiName == null || plausiName.length() <= 0 || testFile == null || testFile.length() <= 0) {
        System.err.println("Falsche oder fehlende Aufrufparameter.");
        System.err.println("Aufruf: PlausiTestExecutor -n <Name der PL> -t <Testdatei> [-c <Testfall>]");
        exitCode = -1;
    } else {
    	
        // parse intermediate file
        MetaCustomPlausibilisierung plausi = null;
        // A parse failure is only printed. plausi stays null, and the exit code becomes -1 below.
        try {
        	plausi = parsePlausi(plausiName);
        } catch (Exception e) {
			System.err.println("Die Plausi <" + plausiName + "> konnte nicht geparst werden.");
        	e.printStackTrace();
        }    
        
        if (plausi != null) {
        	
            // open plausi test file
            PlausiTest test = null;
            try {
            	test = new PlausiTest(testFile);

            	// An empty -c is treated like a missing one, and all test cases are run.
            	if (testCaseName != null && testCaseName.length() > 0) {
                    PlausiTestCase testCase = test.getTestCase(testCaseName);
                  	
                  	// check if test case is available in the test file
                  	if (testCase != null) {
                        // print rather than println, since the result text already ends with a
                        // newline.
                        System.out.print(new PlausiTestInterpreter().execute(plausi, test, testCase));
                  		
                  	} else {
                    	System.err.println("Der Testfall <" + testCaseName + "> wurde im Plausi-Test <" + testFile + "> nicht gefunden.");
                		exitCode = -1;
                  	}
                  	
                } else {
                    System.out.print(new PlausiTestInterpreter().execute(plausi, test));
                }
            	
            } catch (Exception e) {
				System.err.println("Der Plausi-Test <" + testFile + "> konnte nicht geladen werden.");
            	e.printStackTrace();
            	exitCode = -1;
            }        	
        } else {
        	exitCode = -1;
        }
    }
    // Exit code 0 means parsing, loading and test case lookup succeeded. Failed test cases do not
    // change it.
    System.exit(exitCode);
  }

  /**
   * The argument is opened as a file path.
   */
  private static MetaCustomPlausibilisierung parsePlausi (String a_fileName) throws Exception {
	MetaCustomPlausibilisierung plausi = null;
	// Starting at null lets the finally block tell whether the reader was ever opened.
	FileReader in = null;
    try {
      in = new FileReader(a_fileName);
      IntermediateLanguageParser parser = new IntermediateLanguageParser();
      plausi = (MetaCustomPlausibilisierung)parser.parse(in);
    } finally {
      if (in != null) in.close();
    }
    return plausi;
  }

}
