/*
 * A call node: MetaCallStatement keeps the identifier of the callee, and this class adds an
 * ordered argument list. Arguments are appended with addArgument and read back by position or by
 * iterator, in the order they were added.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;
import java.util.Vector;

/**
 * Call of a PLFunktion; a statement as well as an expression.
 */
public class MetaFunctionCall extends MetaCallStatement
{
  private Vector arguments = new Vector();

  public MetaFunctionCall(MetaIdentifier function)
  {
    super(function);
  }

  public int numberOfArguments()
  {
    return arguments.size();
  }

  /**
   * Vector.elementAt throws ArrayIndexOutOfBoundsException for a position outside 0 to size minus
   * one.
   */
  public MetaFactor argumentAt(int position)
  {
    return (MetaFactor) arguments.elementAt(position);
  }

  public Iterator arguments()
  {
    return arguments.iterator();
  }

  public void addArgument(MetaFactor anArgument)
  {
    arguments.add(anArgument);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitFunctionCall(this);
  }
}
