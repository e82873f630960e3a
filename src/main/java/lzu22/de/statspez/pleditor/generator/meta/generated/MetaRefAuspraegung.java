/*
 * A MetaAuspraegung that also refers to one MetaAuspraegungsgruppe and to an ordered list of other
 * MetaAuspraegung objects; both are plain references set by callers, and accept reports the object
 * through visitRefAuspraegung.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaRefAuspraegung extends MetaAuspraegung
{
  /**
   * Null until setRefGruppe is called.
   */
  private MetaAuspraegungsgruppe refGruppe;

  /**
   * Since MetaRefAuspraegung is itself a MetaAuspraegung, entries here may be further references
   * of this class.
   */
  private Vector refAusList = new Vector();

  // -- Operations --
  public MetaAuspraegungsgruppe getRefGruppe()
  {
    return refGruppe;
  }

  public void setRefGruppe(MetaAuspraegungsgruppe refGruppe)
  {
    this.refGruppe = refGruppe;
  }

  // -- Collectioninterface --
  public Iterator getRefAusList()
  {
    return refAusList.iterator();
  }

  public int sizeOfRefAusList()
  {
    return refAusList.size();
  }

  public MetaAuspraegung getFromRefAusList(int position)
  {
    return (MetaAuspraegung) refAusList.elementAt(position);
  }

  public void addToRefAusList(MetaAuspraegung anElement)
  {
    refAusList.add(anElement);
  }

  public MetaAuspraegung removeFromRefAusList(int position)
  {
    return (MetaAuspraegung) refAusList.remove(position);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitRefAuspraegung(this);
  }
}
