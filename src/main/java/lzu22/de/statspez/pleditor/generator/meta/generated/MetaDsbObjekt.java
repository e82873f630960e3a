/*
 * A named object whose fields and Satzarten live in a MetaDsbComps set through setComps. comps is
 * null until then. accept only calls visitDsbObjekt, so descending into comps is left to the
 * visitor.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaDsbObjekt extends MetaBaseStatspezObjekt
{
  private String name;

  private MetaDsbComps comps;

  // -- Operations --
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public MetaDsbComps getComps()
  {
    return comps;
  }

  public void setComps(MetaDsbComps comps)
  {
    this.comps = comps;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitDsbObjekt(this);
  }
}
