package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Index selecting the instances of an array for which the condition, read inside the instance,
 * holds.
 */
public class MetaWithOperator extends MetaElement
{
  private MetaFactor condition;

  public MetaWithOperator(MetaFactor condition)
  {
    this.condition = condition;
  }

  public MetaFactor condition()
  {
    return condition;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitWithOperator(this);
  }
}
