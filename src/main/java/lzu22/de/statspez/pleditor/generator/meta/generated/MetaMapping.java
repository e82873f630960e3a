/*
 * A named mapping with a kind text, art, and an ordered list of MetaMappingElement entries.
 * Entries are appended with addToElemente and read by count, position or iterator in insertion
 * order. name and art are null until set and are stored without checks.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaMapping extends MetaBaseStatspezObjekt
{
  private String name;

  private String art;

  private Vector elemente = new Vector();

  // -- Operations --
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getArt()
  {
    return art;
  }

  public void setArt(String art)
  {
    this.art = art;
  }

  // -- Collectioninterface --
  public Iterator getElemente()
  {
    return elemente.iterator();
  }

  public int sizeOfElemente()
  {
    return elemente.size();
  }

  /**
   * The cast holds because addToElemente accepts only MetaMappingElement. A position outside 0 to
   * size minus one throws ArrayIndexOutOfBoundsException.
   */
  public MetaMappingElement getFromElemente(int position)
  {
    return (MetaMappingElement) elemente.elementAt(position);
  }

  public void addToElemente(MetaMappingElement anElement)
  {
    elemente.add(anElement);
  }

  /**
   * accept calls only visitMapping, so visiting the entries is left to the visitor.
   */
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitMapping(this);
  }
}
