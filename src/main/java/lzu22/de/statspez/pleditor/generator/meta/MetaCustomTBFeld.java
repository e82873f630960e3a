package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;

public class MetaCustomTBFeld extends MetaTBFeld
{
  /**
   * The lengths of the dimensions as given in dimensionLaenge ("5" or "3,4"), null when the field
   * is no array.
   */
  public int[] dimensions()
  {
    return dimensions(getDimensionLaenge());
  }

  /**
   * Reads a comma-separated dimensionLaenge; null or blank gives null.
   */
  static int[] dimensions(String dimensionLaenge)
  {
    if ((dimensionLaenge == null) || (dimensionLaenge.trim().length() == 0))
    {
      return null;
    }
    String[] parts = dimensionLaenge.split(",");
    int[] result = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      result[i] = Integer.parseInt(parts[i].trim());
    }
    return result;
  }
}
