/*
 * Array element access made of the array's identifier plus index factors kept in the order
 * addIndex was called, so indexAt(0) is the first index added. Because it is a MetaValueAccess, it
 * can be an assignment target. numberOfIndices is zero until an index is added, and indexAt past
 * the end throws ArrayIndexOutOfBoundsException.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;
import java.util.Vector;

public class MetaArrayAccess extends MetaValueAccess
{
  private MetaIdentifier accessedArray;

  private Vector indices = new Vector();

  public MetaArrayAccess(MetaIdentifier accessedArray)
  {
    this.accessedArray = accessedArray;
  }

  public MetaIdentifier accessedArray()
  {
    return accessedArray;
  }

  public int numberOfIndices()
  {
    return indices.size();
  }

  public MetaFactor indexAt(int position)
  {
    return (MetaFactor) indices.elementAt(position);
  }

  public Iterator indices()
  {
    return indices.iterator();
  }

  public void addIndex(MetaFactor anIndex)
  {
    indices.add(anIndex);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitArrayAccess(this);
  }
}
