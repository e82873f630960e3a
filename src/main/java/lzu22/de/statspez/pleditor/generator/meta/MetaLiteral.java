package lzu22.de.statspez.pleditor.generator.meta;

/**
 * A constant: its value is a java.math.BigDecimal for a number, a String for a string and a
 * Boolean for wahr and falsch.
 */
public class MetaLiteral extends MetaElement
{
  private Object value;

  public MetaLiteral(Object value)
  {
    this.value = value;
  }

  public Object value()
  {
    return value;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitLiteral(this);
  }
}
