/*
 * Stateless element whose only behaviour is routing itself to visitPLParameter of a visitor.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaPLParameter extends MetaStatspezObjekt
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPLParameter(this);
  }
}
