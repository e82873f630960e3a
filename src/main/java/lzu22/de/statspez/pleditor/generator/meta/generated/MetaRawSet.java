/*
 * Describes a named set of raw fields, where the name and an ordered list of MetaRawField are
 * plain state set by callers, and accept hands the set to the visitor's visitRawSet.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaRawSet extends MetaBaseStatspezObjekt
{
  private String name;

  /**
   * Insertion order is kept and duplicates are allowed; the list starts empty, never null.
   */
  private Vector listOfRawField = new Vector();

  // -- Operations --
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  // -- Collectioninterface --
  public Iterator getListOfRawField()
  {
    return listOfRawField.iterator();
  }

  public int sizeOfListOfRawField()
  {
    return listOfRawField.size();
  }

  public MetaRawField getFromListOfRawField(int position)
  {
    // An index outside 0 to size minus one throws ArrayIndexOutOfBoundsException.
    return (MetaRawField) listOfRawField.elementAt(position);
  }

  public void addToListOfRawField(MetaRawField anElement)
  {
    listOfRawField.add(anElement);
  }

  public MetaRawField removeFromListOfRawField(int position)
  {
    return (MetaRawField) listOfRawField.remove(position);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitRawSet(this);
  }
}
