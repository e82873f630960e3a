package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLInitwert;

public class MetaCustomInitwert extends MetaPLInitwert
{
  /**
   * The lengths of the dimensions as given in dimensionLaenge, null when there are none.
   */
  public int[] dimensions()
  {
    return MetaCustomTBFeld.dimensions(getDimensionLaenge());
  }
}
