/*
 * A holder with no data of its own, based on MetaBaseStatspezObjekt rather than
 * MetaStatspezObjekt. accept routes it to visitDatbOrgComps.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaDatbOrgComps extends MetaBaseStatspezObjekt
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitDatbOrgComps(this);
  }
}
