/*
 * Holds two independent ordered lists: fields, typed MetaDsbFeld, and Satzarten. Each list has its
 * own add, size, position and iterator accessors, keeps insertion order and keeps duplicates.
 * Filling one list never changes the other.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaDsbComps extends MetaBaseStatspezObjekt
{
  private Vector compList = new Vector();

  private Vector satzList = new Vector();

  // -- Collectioninterface --
  public Iterator getCompList()
  {
    return compList.iterator();
  }

  public int sizeOfCompList()
  {
    return compList.size();
  }

  /**
   * The result may be a subclass such as MetaEinzelfeld or one of the comment classes. Calling
   * accept on it reaches the matching visit method.
   */
  public MetaDsbFeld getFromCompList(int position)
  {
    return (MetaDsbFeld) compList.elementAt(position);
  }

  public void addToCompList(MetaDsbFeld anElement)
  {
    compList.add(anElement);
  }

  public Iterator getSatzList()
  {
    return satzList.iterator();
  }

  public int sizeOfSatzList()
  {
    return satzList.size();
  }

  public MetaSatzart getFromSatzList(int position)
  {
    return (MetaSatzart) satzList.elementAt(position);
  }

  public void addToSatzList(MetaSatzart anElement)
  {
    satzList.add(anElement);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitDsbComps(this);
  }
}
