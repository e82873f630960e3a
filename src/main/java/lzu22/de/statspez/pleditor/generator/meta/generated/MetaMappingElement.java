/*
 * Holds one mapping entry: a name and a target string (ziel), both plain holders set and read
 * through accessors. accept hands the object to a visitor's visitMappingElement.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaMappingElement extends MetaBaseStatspezObjekt
{
  private String name;

  private String ziel;

  // -- Operations --
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getZiel()
  {
    return ziel;
  }

  public void setZiel(String ziel)
  {
    this.ziel = ziel;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitMappingElement(this);
  }
}
