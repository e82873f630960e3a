/*
 * Runs every test case of a PlausiTest against a generated PlausiInterface and collects a
 * PlausiTestResult with the total duration. One Ausfuehrung callback serves all cases through
 * PlausiTestCase.perform. Plausi cases call gesamtPlausi with the given record and kontext;
 * mapping cases look up the generated mapping by the plausi's name and the direction.
 */
package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.util.Iterator;

import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingFactory;
import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Runs the test cases of a plausi test against a generated plausi: plausi cases through
 * <code>gesamtPlausi</code>, mapping cases through the generated mapping of the MappingFactory.
 */
public class PlausiTestExecutor {

  public PlausiTestResult execute(final PlausiInterface a_plausi, PlausiTest a_test) {
    PlausiTestResult result = new PlausiTestResult(a_test);
    long currentMillis = System.currentTimeMillis();
    PlausiTestCase.Ausfuehrung ausfuehrung = new PlausiTestCase.Ausfuehrung() {
      public void plausi(SatzInterface a_satz, PlausiKontext a_kontext) {
        a_plausi.gesamtPlausi(a_satz, a_kontext);
      }
      public void mapping(int a_direction, SatzInterface a_input, SatzInterface a_output) {
        // Looked up again for each mapping case, using the class loader of the plausi's class. A
        // missing mapping aborts only that case, because perform catches the exception.
        MappingInterface mapping = new MappingFactory().createMapping(
          a_plausi.getPlausiName(), a_direction, a_plausi.getClass().getClassLoader());
        if (mapping == null) {
          throw new IllegalStateException("Mapping " + a_direction + " zu <" + a_plausi.getPlausiName() + "> nicht gefunden.");
        }
        mapping.map(a_input, a_output);
      }
    };
    Iterator iter = a_test.getTestCases();
    while (iter.hasNext()) {
      ((PlausiTestCase)iter.next()).perform(ausfuehrung, result);
    }
    result.setDuration(System.currentTimeMillis() - currentMillis);
    return result;
  }
}
