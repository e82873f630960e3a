package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingFactory;

/**
 * A plausi test file: the plausibility it tests and its test cases.
 * <pre>
 * &lt;plausitest name=".." plausi="x.edt" [refdat="/resource/path"]&gt;
 *   &lt;testcase name=".." [type="plausi|DSB_TO_TB|TB_TO_DSB|RAW_TO_TB|TB_TO_RAW"] [ablauf=".."]&gt;
 *     &lt;init&gt;..&lt;/init&gt;... &lt;record&gt;&lt;field ..&gt;..&lt;/record&gt;
 *     &lt;error id=".." .../&gt;... | &lt;output&gt;&lt;field ..&gt;..&lt;/output&gt;
 *   &lt;/testcase&gt;...
 * &lt;/plausitest&gt;
 * </pre>
 */
public class PlausiTest {

  private String name;
  private String plausiFileName;
  private String refdat;
  private List testCases = new ArrayList();

  public PlausiTest(File a_file) throws Exception {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(a_file).getDocumentElement();
    if (!"plausitest".equals(root.getNodeName())) {
      throw new IllegalArgumentException(a_file + " ist keine Plausi-Testdatei (<plausitest> erwartet).");
    }
    name = root.getAttribute("name");
    plausiFileName = root.getAttribute("plausi");
    refdat = root.hasAttribute("refdat") ? root.getAttribute("refdat") : null;
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && "testcase".equals(n.getNodeName())) {
        testCases.add(new PlausiTestCase(this, (Element)n));
      }
    }
  }

  public PlausiTest(String a_fileName) throws Exception {
    this(new File(a_fileName));
  }

  public String getName() {
    return name;
  }

  /** The plausi attribute as given; a relative path belongs to the test file's directory. */
  public String getPlausiFileName() {
    return plausiFileName;
  }

  /** The resource path of the reference files, or null. */
  public String getRefdat() {
    return refdat;
  }

  public Iterator getTestCases() {
    return testCases.iterator();
  }

  /** Returns the first test case of the given name, or null. */
  public PlausiTestCase getTestCase(String a_name) {
    for (Iterator iter = testCases.iterator(); iter.hasNext();) {
      PlausiTestCase testCase = (PlausiTestCase)iter.next();
      if (testCase.getName().equals(a_name)) return testCase;
    }
    return null;
  }

  public int getTestCasesCount() {
    return testCases.size();
  }

  public boolean containsDsbMappingTestCase() {
    return containsTestCase(MappingFactory.DSB_TO_TB, MappingFactory.TB_TO_DSB);
  }

  public boolean containsRawMappingTestCase() {
    return containsTestCase(MappingFactory.RAW_TO_TB, MappingFactory.TB_TO_RAW);
  }

  private boolean containsTestCase(int a_direction1, int a_direction2) {
    for (Iterator iter = testCases.iterator(); iter.hasNext();) {
      int direction = ((PlausiTestCase)iter.next()).getMappingDirection();
      if (direction == a_direction1 || direction == a_direction2) return true;
    }
    return false;
  }
}
