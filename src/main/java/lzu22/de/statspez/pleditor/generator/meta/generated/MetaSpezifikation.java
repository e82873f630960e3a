/*
 * Holds a Spezifikation as plain data on top of the fields inherited from MetaStatspezObjekt.
 * These are texts, a formula with a validity flag, codes, counts and status values, plus
 * references to a MetaMerkmal and a MetaSpezComps. There are also three MetaHierarchieEinheit
 * references, each with its own boolean, and two ordered reference lists. No method computes or
 * checks anything, so keeping related fields such as formel and formelValid consistent is left to
 * callers. accept passes the object to visitSpezifikation.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaSpezifikation extends MetaStatspezObjekt
{
  private String text;

  private String genesis;

  private long anzahlAus;

  /**
   * typ and status default to 0 until set; no range check is applied to either short.
   */
  private short typ;

  private short status;

  /**
   * Ordered list of MetaDsbFeld references; duplicates are allowed and the list starts empty.
   */
  private Vector refEfList = new Vector();

  // --- formel : String
  private String formel;

  /**
   * Like formel and formelValid, setSplvKode does not touch splvKodeAktuell, so the flag keeps its
   * old value until setSplvKodeAktuell is called.
   */
  private String splvKode;

  private String druckText;

  private String fachschluessel;

  private MetaMerkmal refMerkmal;

  /**
   * Null until setPositionen is called; the field holds a reference to the MetaSpezComps, so
   * changes made through that object are seen here too.
   */
  private MetaSpezComps positionen;

  /**
   * Holds other MetaSpezifikation objects; no check stops an object from listing itself or listing
   * another twice, so a walk along these references can revisit objects.
   */
  private Vector refSpezList = new Vector();

  /**
   * Held as a String, not a number.
   */
  private String gridWidth;

  /**
   * Defaults to false and changes only through setFormelValid, never as a side effect of
   * setFormel.
   */
  private boolean formelValid;

  private boolean splvKodeAktuell;

  private String multiDruckText;

  private String hierIndex;

  private String hierTeilmenge;

  /**
   * Each hierarchy reference is set independently of its similarly named IsZuordnung flag; setting
   * one does not change the other.
   */
  private MetaHierarchieEinheit refHierEinheit;

  private MetaHierarchieEinheit refHierVonEinheit;

  private MetaHierarchieEinheit refHierInEinheit;

  /**
   * Flags default to false; no setter clears or checks the matching hierarchy reference.
   */
  private boolean refHierEinheitIsZuordnung;

  private boolean refHierVonIsZuordnung;

  private boolean refHierInIsZuordnung;

  // -- Operations --
  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getGenesis()
  {
    return genesis;
  }

  public void setGenesis(String genesis)
  {
    this.genesis = genesis;
  }

  public long getAnzahlAus()
  {
    return anzahlAus;
  }

  public void setAnzahlAus(long anzahlAus)
  {
    this.anzahlAus = anzahlAus;
  }

  public short getTyp()
  {
    return typ;
  }

  public void setTyp(short typ)
  {
    this.typ = typ;
  }

  public short getStatus()
  {
    return status;
  }

  public void setStatus(short status)
  {
    this.status = status;
  }

  // -- Collectioninterface --
  public Iterator getRefEfList()
  {
    return refEfList.iterator();
  }

  public int sizeOfRefEfList()
  {
    return refEfList.size();
  }

  public MetaDsbFeld getFromRefEfList(int position)
  {
    // The cast holds for elements added via addToRefEfList, the only method that adds to this
    // private Vector.
    return (MetaDsbFeld) refEfList.elementAt(position);
  }

  public void addToRefEfList(MetaDsbFeld anElement)
  {
    refEfList.add(anElement);
  }

  public MetaDsbFeld removeFromRefEfList(int position)
  {
    return (MetaDsbFeld) refEfList.remove(position);
  }

  // -- Operations --
  public String getFormel()
  {
    return formel;
  }

  public void setFormel(String formel)
  {
    this.formel = formel;
  }

  public String getSplvKode()
  {
    return splvKode;
  }

  public void setSplvKode(String splvKode)
  {
    this.splvKode = splvKode;
  }

  public String getDruckText()
  {
    return druckText;
  }

  public void setDruckText(String druckText)
  {
    this.druckText = druckText;
  }

  public String getFachschluessel()
  {
    return fachschluessel;
  }

  public void setFachschluessel(String fachschluessel)
  {
    this.fachschluessel = fachschluessel;
  }

  public MetaMerkmal getRefMerkmal()
  {
    return refMerkmal;
  }

  public void setRefMerkmal(MetaMerkmal refMerkmal)
  {
    this.refMerkmal = refMerkmal;
  }

  public MetaSpezComps getPositionen()
  {
    return positionen;
  }

  public void setPositionen(MetaSpezComps positionen)
  {
    this.positionen = positionen;
  }

  // -- Collectioninterface --
  public Iterator getRefSpezList()
  {
    // Fail-fast iterator: modifying refSpezList through this object during iteration makes the
    // next step throw ConcurrentModificationException.
    return refSpezList.iterator();
  }

  public int sizeOfRefSpezList()
  {
    return refSpezList.size();
  }

  public MetaSpezifikation getFromRefSpezList(int position)
  {
    // Throws ArrayIndexOutOfBoundsException for a position below 0 or at least
    // sizeOfRefSpezList().
    return (MetaSpezifikation) refSpezList.elementAt(position);
  }

  public void addToRefSpezList(MetaSpezifikation anElement)
  {
    refSpezList.add(anElement);
  }

  public MetaSpezifikation removeFromRefSpezList(int position)
  {
    return (MetaSpezifikation) refSpezList.remove(position);
  }

  // -- Operations --
  public String getGridWidth()
  {
    return gridWidth;
  }

  public void setGridWidth(String gridWidth)
  {
    this.gridWidth = gridWidth;
  }

  public boolean getFormelValid()
  {
    return formelValid;
  }

  public void setFormelValid(boolean formelValid)
  {
    this.formelValid = formelValid;
  }

  public boolean getSplvKodeAktuell()
  {
    return splvKodeAktuell;
  }

  public void setSplvKodeAktuell(boolean splvKodeAktuell)
  {
    this.splvKodeAktuell = splvKodeAktuell;
  }

  public String getMultiDruckText()
  {
    return multiDruckText;
  }

  public void setMultiDruckText(String multiDruckText)
  {
    this.multiDruckText = multiDruckText;
  }

  public String getHierIndex()
  {
    return hierIndex;
  }

  public void setHierIndex(String hierIndex)
  {
    this.hierIndex = hierIndex;
  }

  public String getHierTeilmenge()
  {
    return hierTeilmenge;
  }

  public void setHierTeilmenge(String hierTeilmenge)
  {
    this.hierTeilmenge = hierTeilmenge;
  }

  public MetaHierarchieEinheit getRefHierEinheit()
  {
    return refHierEinheit;
  }

  public void setRefHierEinheit(MetaHierarchieEinheit refHierEinheit)
  {
    this.refHierEinheit = refHierEinheit;
  }

  public MetaHierarchieEinheit getRefHierVonEinheit()
  {
    return refHierVonEinheit;
  }

  public void setRefHierVonEinheit(MetaHierarchieEinheit refHierVonEinheit)
  {
    this.refHierVonEinheit = refHierVonEinheit;
  }

  public MetaHierarchieEinheit getRefHierInEinheit()
  {
    return refHierInEinheit;
  }

  public void setRefHierInEinheit(MetaHierarchieEinheit refHierInEinheit)
  {
    this.refHierInEinheit = refHierInEinheit;
  }

  public boolean getRefHierEinheitIsZuordnung()
  {
    return refHierEinheitIsZuordnung;
  }

  public void setRefHierEinheitIsZuordnung(boolean refHierEinheitIsZuordnung)
  {
    this.refHierEinheitIsZuordnung = refHierEinheitIsZuordnung;
  }

  public boolean getRefHierVonIsZuordnung()
  {
    return refHierVonIsZuordnung;
  }

  public void setRefHierVonIsZuordnung(boolean refHierVonIsZuordnung)
  {
    this.refHierVonIsZuordnung = refHierVonIsZuordnung;
  }

  public boolean getRefHierInIsZuordnung()
  {
    return refHierInIsZuordnung;
  }

  public void setRefHierInIsZuordnung(boolean refHierInIsZuordnung)
  {
    this.refHierInIsZuordnung = refHierInIsZuordnung;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitSpezifikation(this);
  }
}
