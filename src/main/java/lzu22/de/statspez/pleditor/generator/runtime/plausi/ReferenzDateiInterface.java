/*
 * Gives checks access to reference data in two ways: testing whether a value combination is valid,
 * and fetching records that match a SatzFilter. Both are addressed by a material descriptor, and
 * unknown fields or material are reported as NoSuchFieldException.
 */
package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import lzu22.de.statspez.pleditor.generator.runtime.Value;

public interface ReferenzDateiInterface {

  // Die Felder stehen in der materialDeskriptor so wie sie in referenzDatei stehen müssen.

  public boolean wertKombinationGueltig(Value[] werte, FeldDeskriptorInterface[] felder,
                                        SatzFilter filter, MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException;

  public SatzInterface[] gibSaetzeGefiltert(FeldDeskriptorInterface[] felder,
                                            SatzFilter filter, MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException;

  /**
   * Both implementations shown here return null.
   */
  public String getAktuelleVersion(String refdatName);

  public String[] getReferenzdateien();
}
