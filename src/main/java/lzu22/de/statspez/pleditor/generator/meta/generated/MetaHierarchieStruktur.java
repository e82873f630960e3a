/*
 * A kind of statspez object with no data of its own. accept routes it to visitHierarchieStruktur.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaHierarchieStruktur extends MetaStatspezObjekt
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitHierarchieStruktur(this);
  }
}
