/*
 * Calls a Pruefung by identifier. Unlike MetaFunctionCall, it adds no argument list.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaPruefeStatement extends MetaCallStatement
{
  public MetaPruefeStatement(MetaIdentifier function)
  {
    super(function);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPruefeStatement(this);
  }
}
