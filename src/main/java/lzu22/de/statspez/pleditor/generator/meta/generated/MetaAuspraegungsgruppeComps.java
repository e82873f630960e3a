/*
 * The ordered member list of an Auspraegungsgruppe, appended with addToAuspraegungen and read by
 * count, position or iterator in insertion order. Duplicates are kept.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaAuspraegungsgruppeComps extends MetaBaseStatspezObjekt
{
  private Vector auspraegungen = new Vector();

  // -- Collectioninterface --
  public Iterator getAuspraegungen()
  {
    return auspraegungen.iterator();
  }

  public int sizeOfAuspraegungen()
  {
    return auspraegungen.size();
  }

  /**
   * The cast holds because addToAuspraegungen accepts only MetaAuspraegung. A position outside 0
   * to size minus one throws ArrayIndexOutOfBoundsException.
   */
  public MetaAuspraegung getFromAuspraegungen(int position)
  {
    return (MetaAuspraegung) auspraegungen.elementAt(position);
  }

  public void addToAuspraegungen(MetaAuspraegung anElement)
  {
    auspraegungen.add(anElement);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitAuspraegungsgruppeComps(this);
  }
}
