/*
 * Keeps the expressions to print in the order they were added, and gives them out by count, by
 * position or by iterator. A print node with no expressions is possible, because nothing requires
 * one to be added.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;
import java.util.Vector;

/**
 * Prints its values and a line end.
 */
public class MetaPrintStatement extends MetaElement
{
  private Vector expressions = new Vector();

  public int numberOfExpressions()
  {
    return expressions.size();
  }

  /**
   * Throws ArrayIndexOutOfBoundsException for a position outside 0 to size minus one.
   */
  public MetaFactor expressionAt(int position)
  {
    return (MetaFactor) expressions.elementAt(position);
  }

  public Iterator expressions()
  {
    return expressions.iterator();
  }

  public void addExpression(MetaFactor anExpression)
  {
    expressions.add(anExpression);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPrintStatement(this);
  }
}
