package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Reads its operand in another context; type 1 is the level of the Themenbereich the program was
 * entered with.
 */
public class MetaContextOperator extends MetaElement
{
  private int type;

  private MetaFactor operand;

  public MetaContextOperator(int type, MetaFactor operand)
  {
    this.type = type;
    this.operand = operand;
  }

  public int type()
  {
    return type;
  }

  public MetaFactor operand()
  {
    return operand;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitContextOperator(this);
  }
}
