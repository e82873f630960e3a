/*
 * Return node with the single expression whose value is returned. The expression is stored as
 * passed to the constructor.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaReturnStatement extends MetaElement
{
  private MetaFactor expression;

  public MetaReturnStatement(MetaFactor expression)
  {
    this.expression = expression;
  }

  public MetaFactor expression()
  {
    return expression;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitReturnStatement(this);
  }
}
