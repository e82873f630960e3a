package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class MetaCustomPlausibilisierung extends MetaPlausibilisierung
{
  /**
   * The Themenbereich the records of the Erhebung are described by.
   */
  private MetaThemenbereich rootThemenbereich;

  /**
   * Set by DSBStructureBuilder once the fields of the DSBs are attached to their structures.
   */
  private boolean dsbStructureBuilt;

  public MetaThemenbereich rootThemenbereich()
  {
    return rootThemenbereich;
  }

  public void setRootThemenbereich(MetaThemenbereich rootThemenbereich)
  {
    this.rootThemenbereich = rootThemenbereich;
  }

  public boolean isDsbStructureBuilt()
  {
    return dsbStructureBuilt;
  }

  public void setDsbStructureBuilt(boolean dsbStructureBuilt)
  {
    this.dsbStructureBuilt = dsbStructureBuilt;
  }
}
