package lzu22.de.statspez.pleditor.generator.meta;

/**
 * True when the condition holds for every value of the hierarchical operands in it.
 */
public class MetaForEachCheck extends MetaElement
{
  private MetaFactor condition;

  public MetaForEachCheck(MetaFactor condition)
  {
    this.condition = condition;
  }

  public MetaFactor condition()
  {
    return condition;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitForEachCheck(this);
  }
}
