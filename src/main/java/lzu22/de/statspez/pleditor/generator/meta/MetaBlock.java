/*
 * Ordered statement list: addStatement appends, and statements, statementAt and numberOfStatements
 * read in insertion order. A new block is empty, and statementAt beyond the size throws
 * ArrayIndexOutOfBoundsException.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;
import java.util.Vector;

public class MetaBlock extends MetaElement
{
  private Vector statements = new Vector();

  public Iterator statements()
  {
    return statements.iterator();
  }

  public int numberOfStatements()
  {
    return statements.size();
  }

  public MetaElement statementAt(int position)
  {
    return (MetaElement) statements.elementAt(position);
  }

  public void addStatement(MetaElement aStatement)
  {
    statements.add(aStatement);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitBlock(this);
  }
}
