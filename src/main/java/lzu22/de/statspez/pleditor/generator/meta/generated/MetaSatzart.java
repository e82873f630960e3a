/*
 * Holds the data of a Satzart as independent fields plus one ordered list of MetaDsbField entries
 * named felder. Nothing is computed or checked here: each setter stores its argument as given,
 * each getter returns it unchanged, and accept passes the object to visitSatzart.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaSatzart extends MetaBaseStatspezObjekt
{
  private String name;

  private String key;

  private MetaEinzelfeld ef;

  /**
   * Insertion order is kept; addToFelder accepts duplicates and nulls, since a Vector permits
   * both.
   */
  private Vector felder = new Vector();

  /**
   * Unset short fields read as 0 and references as null, because no constructor assigns them.
   */
  private short status;

  /**
   * A long, so values beyond the int range are kept without truncation.
   */
  private long satzlaenge;

  private String praefix;

  private String kopfPraefix;

  private MetaDsbSpezComps spezComps;

  private short typen;

  // -- Operations --
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public MetaEinzelfeld getEf()
  {
    return ef;
  }

  public void setEf(MetaEinzelfeld ef)
  {
    this.ef = ef;
  }

  // -- Collectioninterface --
  public Iterator getFelder()
  {
    // The iterator is fail-fast: adding or removing through this object while iterating makes the
    // next iterator call throw ConcurrentModificationException.
    return felder.iterator();
  }

  public int sizeOfFelder()
  {
    return felder.size();
  }

  public MetaDsbFeld getFromFelder(int position)
  {
    // The cast cannot fail for objects added through addToFelder, because the Vector is private
    // and only that method adds to it.
    return (MetaDsbFeld) felder.elementAt(position);
  }

  public void addToFelder(MetaDsbFeld anElement)
  {
    felder.add(anElement);
  }

  public MetaDsbFeld removeFromFelder(int position)
  {
    return (MetaDsbFeld) felder.remove(position);
  }

  public short getStatus()
  {
    return status;
  }

  public void setStatus(short status)
  {
    this.status = status;
  }

  public long getSatzlaenge()
  {
    return satzlaenge;
  }

  public void setSatzlaenge(long satzlaenge)
  {
    this.satzlaenge = satzlaenge;
  }

  public String getPraefix()
  {
    return praefix;
  }

  public void setPraefix(String praefix)
  {
    this.praefix = praefix;
  }

  public String getKopfPraefix()
  {
    return kopfPraefix;
  }

  public void setKopfPraefix(String kopfPraefix)
  {
    this.kopfPraefix = kopfPraefix;
  }

  public MetaDsbSpezComps getSpezComps()
  {
    return spezComps;
  }

  public void setSpezComps(MetaDsbSpezComps spezComps)
  {
    this.spezComps = spezComps;
  }

  public short getTypen()
  {
    return typen;
  }

  public void setTypen(short typen)
  {
    this.typen = typen;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitSatzart(this);
  }
}
