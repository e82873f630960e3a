/*
 * Links a Themenbereich entry to a PLMaterial. When an IL file gives the material by name, the
 * parser sets it only after the whole file is read, picking the first PLMaterial with that name.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaTBMaterialReferenz extends MetaStatspezObjekt
{
  private MetaPLMaterial materialbeschreibung;

  // -- Operations --
  public MetaPLMaterial getMaterialbeschreibung()
  {
    return materialbeschreibung;
  }

  public void setMaterialbeschreibung(MetaPLMaterial materialbeschreibung)
  {
    this.materialbeschreibung = materialbeschreibung;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitTBMaterialReferenz(this);
  }
}
