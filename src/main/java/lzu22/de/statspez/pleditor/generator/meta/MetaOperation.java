package lzu22.de.statspez.pleditor.generator.meta;

/**
 * An operator as written in the intermediate language (+ - * / = <> < <= > >= and or in not) with
 * its operands; not has one operand, the others two.
 */
public class MetaOperation extends MetaElement
{
  private String operator;

  private MetaFactor[] operands;

  public MetaOperation(String operator, MetaFactor operand)
  {
    this.operator = operator;
    this.operands = new MetaFactor[] {operand};
  }

  public MetaOperation(String operator, MetaFactor left, MetaFactor right)
  {
    this.operator = operator;
    this.operands = new MetaFactor[] {left, right};
  }

  public String operator()
  {
    return operator;
  }

  public int numberOfOperands()
  {
    return operands.length;
  }

  public MetaFactor operandAt(int position)
  {
    return operands[position];
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitOperation(this);
  }
}
