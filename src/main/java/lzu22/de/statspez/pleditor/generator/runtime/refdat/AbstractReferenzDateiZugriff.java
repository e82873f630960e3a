/*
 * A base for reference-file accessors that offers parameter checks subclasses can run before a
 * lookup. It implements neither lookup method nor liefertDenZugriffAuf, so concrete subclasses
 * must supply them. getAktuelleVersion returns null here.
 */
package lzu22.de.statspez.pleditor.generator.runtime.refdat;

import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.MaterialDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;

public abstract class AbstractReferenzDateiZugriff
  implements ReferenzDateiZugriffInterface {

  /**
   * Returns true or throws, and never returns false. The checks run in this order: both arrays
   * present and non-empty, equal lengths, descriptor present. For example, 2 values with 3 fields
   * fails the length check. The filter is not examined.
   */
  public boolean prüfeParameterWertKombinationGueltig(Value[] werte, FeldDeskriptorInterface[] felder,
                                                      SatzFilter filter, MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException {
    boolean erg = false;
    if ((werte != null) &&
        (felder != null) &&
        (werte.length > 0) &&
        (felder.length > 0)) {
      if (werte.length == felder.length) {
          // This runs only after the arrays have passed, so a missing descriptor is reported only
          // when the arrays are valid.
          if (materialDeskriptor != null) {
            erg = true;
          }
          else {
            throw new NoSuchFieldException("Materialdeskriptor leer.");
          }
      }
      else {
        throw new NoSuchFieldException("Liste der Werte und Felder nicht gleich lang.");
      }
    }
    else {
      throw new NoSuchFieldException("Keine Werte oder Felder vorgegeben.");
    }
    return erg;
  }

  //--------------------------------------------------------------------------

  public boolean prüfeParameterGibSaetzeGefiltert(FeldDeskriptorInterface[] felder,
                                                  SatzFilter filter, MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException {
    boolean erg = false;
      // Only the descriptor is checked here. felder and filter may be null or empty.
      if (materialDeskriptor != null) {
        erg = true;
      }
      else {
        throw new NoSuchFieldException("Materialdeskriptor leer.");
      }
    return erg;
  }

  //--------------------------------------------------------------------------

  public String getAktuelleVersion(String refdatName)
  {
    return null;
  }

}
