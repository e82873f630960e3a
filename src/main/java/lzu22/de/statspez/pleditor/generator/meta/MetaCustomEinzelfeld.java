/*
 * Adds to MetaEinzelfeld a component list of MetaDsbFeld, read by iterator, count or position in
 * insertion order. It starts empty, so a field nobody adds to reports size zero, and positions
 * outside 0 to sizeOfCompList()-1 throw ArrayIndexOutOfBoundsException.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaEinzelfeld;

public class MetaCustomEinzelfeld extends MetaEinzelfeld
{
  /**
   * The fields of a structure (typ Str, Wfgr or VKWG), filled by DSBStructureBuilder.
   */
  private Vector compList = new Vector();

  // -- Collectioninterface --
  public Iterator getCompList()
  {
    return compList.iterator();
  }

  public int sizeOfCompList()
  {
    return compList.size();
  }

  public MetaDsbFeld getFromCompList(int position)
  {
    return (MetaDsbFeld) compList.elementAt(position);
  }

  public void addToCompList(MetaDsbFeld anElement)
  {
    compList.add(anElement);
  }
}
