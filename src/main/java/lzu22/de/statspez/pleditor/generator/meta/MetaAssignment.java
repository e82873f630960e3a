/*
 * Assignment node pairing a target value access with the factor assigned to it. Both are set once
 * in the constructor and not checked for null, and visitors receive visitAssignment.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaAssignment extends MetaElement
{
  private MetaValueAccess target;

  private MetaFactor expression;

  public MetaAssignment(MetaValueAccess target, MetaFactor expression)
  {
    this.target = target;
    this.expression = expression;
  }

  public MetaValueAccess target()
  {
    return target;
  }

  public MetaFactor expression()
  {
    return expression;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitAssignment(this);
  }
}
