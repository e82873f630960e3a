/*
 * Wraps one ordered list of MetaAuspraegung, called posList, with index and iterator access;
 * accept passes the object to visitSpezComps.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaSpezComps extends MetaBaseStatspezObjekt
{
  /**
   * MetaSpezifikation keeps one of these in its positionen field; the list starts empty and keeps
   * insertion order.
   */
  private Vector posList = new Vector();

  // -- Collectioninterface --
  public Iterator getPosList()
  {
    return posList.iterator();
  }

  public int sizeOfPosList()
  {
    return posList.size();
  }

  public MetaAuspraegung getFromPosList(int position)
  {
    return (MetaAuspraegung) posList.elementAt(position);
  }

  public void addToPosList(MetaAuspraegung anElement)
  {
    posList.add(anElement);
  }

  /**
   * Returns the removed element; the following elements move down by one index.
   */
  public MetaAuspraegung removeFromPosList(int position)
  {
    return (MetaAuspraegung) posList.remove(position);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitSpezComps(this);
  }
}
