/*
 * A conditional node that holds its condition, a then block and an optional else block. Each part
 * is returned as it was passed to the constructor.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaIfStatement extends MetaElement
{
  private MetaFactor condition;

  private MetaBlock thenBlock;

  /**
   * Null when there is no else part.
   */
  private MetaBlock elseBlock;

  public MetaIfStatement(MetaFactor condition, MetaBlock thenBlock, MetaBlock elseBlock)
  {
    this.condition = condition;
    this.thenBlock = thenBlock;
    this.elseBlock = elseBlock;
  }

  public MetaFactor condition()
  {
    return condition;
  }

  public MetaBlock thenBlock()
  {
    return thenBlock;
  }

  /**
   * Check for null before calling accept on this block, because the constructor accepts a missing
   * else part.
   */
  public MetaBlock elseBlock()
  {
    return elseBlock;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitIfStatement(this);
  }
}
