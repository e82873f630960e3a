/*
 * Call statement for an Ablauf; MetaCallStatement keeps the called name, and visitors receive
 * visitAblaufStatement.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaAblaufStatement extends MetaCallStatement
{
  public MetaAblaufStatement(MetaIdentifier function)
  {
    super(function);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitAblaufStatement(this);
  }
}
