package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLVariable;

public class MetaCustomVariable extends MetaPLVariable
{
  /**
   * The lengths of the dimensions as given in dimensionLaenge, null when there are none.
   */
  public int[] dimensions()
  {
    return MetaCustomTBFeld.dimensions(getDimensionLaenge());
  }
}
