/*
 * Pairs the accessed structure array with the block to run for it. accept calls only
 * visitHierarchicalForEachLoop, so the visitor must visit value and loopBody itself.
 */
package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Runs its body once per instance of the structure array value().
 */
public class MetaHierarchicalForEachLoop extends MetaElement
{
  private MetaValueAccess value;

  private MetaBlock loopBody;

  public MetaHierarchicalForEachLoop(MetaValueAccess value, MetaBlock loopBody)
  {
    this.value = value;
    this.loopBody = loopBody;
  }

  public MetaValueAccess value()
  {
    return value;
  }

  public MetaBlock loopBody()
  {
    return loopBody;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitHierarchicalForEachLoop(this);
  }
}
