/*
 * Holds just a name. MetaEinzelfeld and the three comment classes extend it, and each overrides
 * accept with its own visit method.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaDsbFeld extends MetaBaseStatspezObjekt
{
  private String name;

  // -- Operations --
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitDsbFeld(this);
  }
}
