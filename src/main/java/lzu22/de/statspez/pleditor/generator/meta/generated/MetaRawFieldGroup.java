/*
 * Groups raw fields as an ordered list of MetaRawField, which may itself hold further groups,
 * reached through index and iterator methods, while accept reports the object to a visitor as a
 * group.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaRawFieldGroup extends MetaRawField
{
  private Vector listOfRawField = new Vector();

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
    return (MetaRawField) listOfRawField.elementAt(position);
  }

  public void addToListOfRawField(MetaRawField anElement)
  {
    listOfRawField.add(anElement);
  }

  public MetaRawField removeFromListOfRawField(int position)
  {
    // Later elements shift down: removing index 1 from [a, b, c] returns b and leaves [a, c].
    return (MetaRawField) listOfRawField.remove(position);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitRawFieldGroup(this);
  }
}
