package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import lzu22.de.statspez.pleditor.generator.codegen.java.CodegenFacade;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.parser.ILParseException;
import lzu22.de.statspez.pleditor.generator.parser.IntermediateLanguageParser;
import lzu22.de.statspez.pleditor.generator.parser.speclanguage.SpecLangParseException;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiInterface;

/**
 * Facade for the (java) plausi test suite. 
 */
public class PlausiTestFacade {

  private static final String PARAM_TEST_DIR = "-testdir";
  private static final String PARAM_TEMP_DIR = "-tempdir";

  /** 
   * Supported arguments:
   * 
   * <ul>
   *   <li>-testdir &lt;dir&gt; (optional)</li>
   *   <li>-tempdir &lt;dir&gt; (optional)</li>
   * </ul>
   */
  public static void main(String[] args) throws IOException {

    // parse command line parameters
    String testDirName = null;
    String tempDirName = null;
    // Only flag/value pairs are read. A flag in the last position has no value and is ignored.
    // Every position is tested as a flag, so a value that equals a flag name is also taken as one.
    if (args != null && args.length > 1) {
      for (int i = 0; i < args.length-1; i++) {
        if (args[i].equalsIgnoreCase(PARAM_TEST_DIR)) {
          testDirName = args[i + 1];
        } else if (args[i].equalsIgnoreCase(PARAM_TEMP_DIR)) {
          tempDirName = args[i + 1];
        }
      }
    }
    
    // open test dir
    File testDir;
    if (testDirName != null && testDirName.length() > 0) {
      testDir = new File(testDirName);
    } else {
      // With no -testdir, or an empty one, the working directory is searched, including all
      // subdirectories.
      testDir = new File(".");
    }
    if (!testDir.exists()) {
      System.err.println("Das Test-Verzeichnis " + testDir.getAbsolutePath() + " existiert nicht.");
      System.exit(-1);
    }
    if (!testDir.isDirectory()) {
      System.err.println(testDir.getAbsolutePath() + " ist kein gültiges Test-Verzeichnis.");
      System.exit(-1);
    }

    // open temp dir
    File tempDir;
    if (tempDirName != null && tempDirName.length() > 0) {
      tempDir = new File(tempDirName);
    } else {
      tempDir = new File(System.getProperty("java.io.tmpdir"));
    }
    if (!tempDir.exists()) {
      System.err.println("Das Temp-Verzeichnis " + tempDir.getAbsolutePath() + " existiert nicht.");
      System.exit(-1);
    }
    if (!tempDir.isDirectory()) {
      System.err.println(tempDir.getAbsolutePath() + " ist kein gültiges Temp-Verzeichnis.");
      System.exit(-1);
    }
    
    // execute all plausibility tests in the given directory
    PlausiTestFacade plausiTestSuite = new PlausiTestFacade();
    // Passed tests go to stdout and failures go to stderr. Failed tests do not change the exit
    // code; only a bad directory leads to -1.
    plausiTestSuite.performTestsInDir(testDir, tempDir, new PlausiTestHandler() {

      public void testStarted(File a_test) {
        System.out.println("Führe Test " + a_test.getAbsolutePath() + " aus...");      
      }

      public void testFinished(PlausiTestResult a_executorResult, PlausiTestResult a_interpreterResult) {
        if (a_executorResult.isFailed()) {
          System.err.println("Java-PL-Test fehlgeschlagen:");
          System.err.println(a_executorResult);
        } else {
          System.out.print("Java-PL-Test erfolgreich. ");
          System.out.println(a_executorResult.getDurationMessage());          
        }
        if (a_interpreterResult.isFailed()) {
          System.err.println("Interpreter-PL-Test fehlgeschlagen:");
          System.err.println(a_interpreterResult);
        } else {
          System.out.print("Interpreter-PL-Test erfolgreich. ");
          System.out.println(a_interpreterResult.getDurationMessage());          
        }
        System.out.println();
      }

      // Parse and codegen errors print their collected detail text. Any other Throwable, including
      // a failed compile or class load, prints only its stack trace.
      public void errorOccured(Throwable a_error) {
        if (a_error instanceof ILParseException) {
          System.err.println("Beim Parsen der EDT-Datei ist ein Fehler aufgetreten:");
          System.err.println(a_error.getMessage());
          a_error.printStackTrace();
        } else if (a_error instanceof SpecLangParseException) {
          System.err.println("Beim Parsen der EDT-Datei ist ein Fehler aufgetreten:");
          System.err.println(a_error.getMessage());
          System.err.println(((SpecLangParseException)a_error).messagesAsText());
        } else if (a_error instanceof CodegenException) {
          System.err.println("Bei der Code-Erzeugung sind Fehler/Warnungen aufgetreten:");
          System.err.println(a_error.getMessage());
          System.err.println(((CodegenException)a_error).errorsAsText());
          System.err.println(((CodegenException)a_error).warningsAsText());
        } else {
          a_error.printStackTrace();
        }
      }
    });
  }

  /**
   * Perform all tests in the given directory and all sub directories.
   * @param a_dir the directory in which the tests are stored
   * @param a_tempDir the temp directory for intermediate files
   * @param a_testHandler the callback handler for the test suite
   */
  public void performTestsInDir(File a_dir, File a_tempDir, PlausiTestHandler a_testHandler) {
    // create dir for temp files
    File testTempDir = new File(a_tempDir, "pltest" + System.currentTimeMillis());
    // The millisecond timestamp gives each run its own directory. An existing one means another
    // run took the same name, so it is refused rather than shared.
    if (testTempDir.exists()) {
      throw new RuntimeException("Das Verzeichnis " + testTempDir.getAbsolutePath() + " existiert bereits.");
    } else {
      testTempDir.mkdir();
    }
    // The finally block removes the whole temp tree even when a handler callback throws.
    try {
      doPerformTestsInDir(a_dir, testTempDir, a_testHandler);
    } finally {
      // delete temp dir
      delete(testTempDir);
    }
  }

  /**
   * Implementation of <code>performTestsInDir</code>
   */
  private void doPerformTestsInDir(File a_dir, File a_tempDir, PlausiTestHandler a_testHandler) {

    // create a plausi factory
    PlausiFactory plausiFactory = new PlausiFactory();

    // get files to match
    File[] tests = a_dir.listFiles();
    // a_dir must be a readable directory, because listFiles returns null otherwise.
    for (int i=0; i<tests.length; i++) {

      // recurse for subdirectories
      if (tests[i].isDirectory()) {
        // Subdirectories share the one temp directory. This works only because each test clears it
        // afterwards, so tests run strictly one after another.
        doPerformTestsInDir(tests[i], a_tempDir, a_testHandler);
        continue;
      }

      // check if the file is a plausi test file
      File testFile = tests[i];
      // Only files named test_*.xml count as tests. For example, test_a.xml runs, while a.xml and
      // test_a.txt are skipped.
      if (!testFile.getName().startsWith("test_") || !testFile.getName().endsWith(".xml")) {
        continue;
      }

      // perform test
      try {
        a_testHandler.testStarted(testFile);

        // parse test file
        PlausiTest test = new PlausiTest(testFile);

        // find EDT file
        File edtFile = new File(test.getPlausiFileName());
        // A relative EDT path resolves against the test file's directory, not the working
        // directory.
        if (!edtFile.isAbsolute()) {
          edtFile = new File(testFile.getParentFile(), test.getPlausiFileName());
        }

        // parse EDT file
        MetaCustomPlausibilisierung metaPlausi = createMetaPlausi(edtFile);

        // generate java source code
        generateJava(metaPlausi, edtFile, a_tempDir, test.containsDsbMappingTestCase(), test.containsRawMappingTestCase());

        // compile java source code in temp directory
        compileJava(a_tempDir);

        // load plausi source code in a special classloader for the temp directory
        PlausiTestResult executorResult;
        try (URLClassLoader loader = new URLClassLoader(new URL[] { a_tempDir.toURI().toURL() })) {
          PlausiInterface plausi = plausiFactory.createPlausi(metaPlausi.getName(), loader);

          // execute test
          executorResult = new PlausiTestExecutor().execute(plausi, test);
        }

        // interpret test
        PlausiTestResult interpreterResult = new PlausiTestInterpreter().execute(metaPlausi, test); 

        // deliver test results
        a_testHandler.testFinished(executorResult, interpreterResult);

      } catch (Throwable e) {
        a_testHandler.errorOccured(e);

      } finally {
        // cleanup
        clear(a_tempDir);
      }

    }
  }

  /** 
   * Create a new MetaCustomPlausibilisierung object for the given 
   * EDT file.
   */
  private MetaCustomPlausibilisierung createMetaPlausi (File a_plausiTable) throws Exception {
    MetaCustomPlausibilisierung plausi = null; 
    FileReader in = new FileReader(a_plausiTable);
    try {
      IntermediateLanguageParser parser = new IntermediateLanguageParser();
      // The parse result must be a MetaCustomPlausibilisierung. Anything else throws
      // ClassCastException, which reaches errorOccured.
      plausi = (MetaCustomPlausibilisierung)parser.parse(in);
    } finally {
      in.close();
    }
    return plausi;
  }

  /** 
   * Create java code for the given meta plausibilisierung and output it 
   * in the given directory.
   */
  private void generateJava (
    MetaCustomPlausibilisierung a_metaPlausi, 
    File a_plausiTable, 
    File a_classesDir,
    boolean a_containsDsbMappingTestCase,
    boolean a_containsRawMappingTestCase) throws Exception {

    CodegenFacade generator = new CodegenFacade();
    generator.generate(a_metaPlausi, a_classesDir.getAbsolutePath(), a_containsDsbMappingTestCase, a_containsRawMappingTestCase);
  }

  /**
   * Compile java source code in the given directory. Java source files must
   * be in the package lzu22.de.statspez.plausi.generated.
   */
  private void compileJava(File a_classesDir) throws Exception {
    // get java files to compile
    String packageDirName = "lzu22.de.statspez.plausi.generated".replaceAll("\\.", "/");
    File packageDir = new File(a_classesDir, packageDirName);
    File[] javaFiles = packageDir.listFiles(new FilenameFilter() {
      public boolean accept(File a_dir, String a_name) {
        return a_name.endsWith(".java");
      }
    });
    // set compiler parameters (e.g. classpath and path for classfiles)
    String[] args = new String[4+javaFiles.length];
    args[0] = "-d";
    args[1] = a_classesDir.getAbsolutePath();
    args[2] = "-classpath";
    args[3] = System.getProperty("java.class.path");
    for (int i=0; i<javaFiles.length; i++) {
      args[4+i] = javaFiles[i].getAbsolutePath();
    }
    // compile java source code
    Class compilerClass = Class.forName("com.sun.tools.javac.Main");
    Method compileMethod = compilerClass.getDeclaredMethod("compile", new Class[] { args.getClass() });
    Integer returnCode = (Integer) compileMethod.invoke(null, new Object[] { args });
    if (returnCode.intValue() != 0) {
      throw new Exception("Der generierte Java-Code konnte nicht kompiliert werden (Rückgabewert " + returnCode + ").");
    }
  }

  /** deletes the given directory or file */
  private void delete(File a_file)
  {
    // Children are removed first, because File.delete does not remove a non-empty directory.
    if (a_file.isDirectory()) {
      File[] files = a_file.listFiles();
      for (int i=0; i<files.length; i++) {
        delete(files[i]);
      }
    }
    a_file.delete();
  }

  /** clears the given directory */
  private void clear(File a_dir) {
    // Only files are deleted. Subdirectories stay behind, empty, and the directory itself is kept
    // for the next test.
    File[] files = a_dir.listFiles();
    for (int i=0; i<files.length; i++) {
      if (files[i].isDirectory()) {
        clear(files[i]);
      } else {
        files[i].delete();
      }
    }
  }
}
