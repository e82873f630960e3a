package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

/**
 * The name is also the name of the reference file (name.refdat).
 */
public class MetaPLMaterial extends MetaStatspezObjekt
{
  private MetaThemenbereich themenbereich;

  // -- Operations --
  public MetaThemenbereich getThemenbereich()
  {
    return themenbereich;
  }

  public void setThemenbereich(MetaThemenbereich themenbereich)
  {
    this.themenbereich = themenbereich;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPLMaterial(this);
  }
}
