/*
 * Root of the meta model: a version number and seven ordered collections of Merkmale,
 * Auspraegungsgruppen, Themenbereiche, PLMaterialien, Dsbs, RawSets and Mappings. Each collection
 * offers the same four operations (an iterator, a size, zero-based access and appending), each
 * working on its own Vector in insertion order. The IL parser's addChild appends nested objects by
 * choosing an addTo method whose parameter fits them, and its markMaterialThemenbereiche later
 * walks getPLMaterialien.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaPlausibilisierung extends MetaStatspezObjekt
{
  /**
   * Plain number set from an IL integer; 0 when never set.
   */
  private int version;

  /**
   * Each Vector exists from construction on, so the size methods return 0 and the iterators are
   * empty before anything is added; no add method checks for null or duplicates.
   */
  private Vector merkmale = new Vector();

  private Vector auspraegungsgruppen = new Vector();

  private Vector themenbereiche = new Vector();

  private Vector plMaterialien = new Vector();

  private Vector dsbs = new Vector();

  private Vector rawSets = new Vector();

  private Vector mappings = new Vector();

  // -- Operations --
  public int getVersion()
  {
    return version;
  }

  public void setVersion(int version)
  {
    this.version = version;
  }

  // -- Collectioninterface --
  public Iterator getMerkmale()
  {
    // The iterator walks the live Vector and is fail-fast: adding to merkmale during iteration
    // makes its next step throw ConcurrentModificationException. The other iterator methods behave
    // alike.
    return merkmale.iterator();
  }

  public int sizeOfMerkmale()
  {
    return merkmale.size();
  }

  public MetaMerkmal getFromMerkmale(int position)
  {
    // Position is zero-based; a position outside 0 to sizeOfMerkmale()-1 throws
    // ArrayIndexOutOfBoundsException from Vector.elementAt, and every other getFrom method follows
    // the same rule.
    return (MetaMerkmal) merkmale.elementAt(position);
  }

  public void addToMerkmale(MetaMerkmal anElement)
  {
    // Appends at the end, so positions of earlier elements never shift.
    merkmale.add(anElement);
  }

  public Iterator getAuspraegungsgruppen()
  {
    return auspraegungsgruppen.iterator();
  }

  public int sizeOfAuspraegungsgruppen()
  {
    return auspraegungsgruppen.size();
  }

  public MetaAuspraegungsgruppe getFromAuspraegungsgruppen(int position)
  {
    return (MetaAuspraegungsgruppe) auspraegungsgruppen.elementAt(position);
  }

  public void addToAuspraegungsgruppen(MetaAuspraegungsgruppe anElement)
  {
    auspraegungsgruppen.add(anElement);
  }

  public Iterator getThemenbereiche()
  {
    return themenbereiche.iterator();
  }

  public int sizeOfThemenbereiche()
  {
    return themenbereiche.size();
  }

  public MetaThemenbereich getFromThemenbereiche(int position)
  {
    return (MetaThemenbereich) themenbereiche.elementAt(position);
  }

  public void addToThemenbereiche(MetaThemenbereich anElement)
  {
    themenbereiche.add(anElement);
  }

  public Iterator getPLMaterialien()
  {
    return plMaterialien.iterator();
  }

  public int sizeOfPLMaterialien()
  {
    return plMaterialien.size();
  }

  public MetaPLMaterial getFromPLMaterialien(int position)
  {
    return (MetaPLMaterial) plMaterialien.elementAt(position);
  }

  public void addToPLMaterialien(MetaPLMaterial anElement)
  {
    plMaterialien.add(anElement);
  }

  public Iterator getDsbs()
  {
    return dsbs.iterator();
  }

  public int sizeOfDsbs()
  {
    return dsbs.size();
  }

  public MetaDsbObjekt getFromDsbs(int position)
  {
    return (MetaDsbObjekt) dsbs.elementAt(position);
  }

  public void addToDsbs(MetaDsbObjekt anElement)
  {
    dsbs.add(anElement);
  }

  public Iterator getRawSets()
  {
    return rawSets.iterator();
  }

  public int sizeOfRawSets()
  {
    return rawSets.size();
  }

  public MetaRawSet getFromRawSets(int position)
  {
    return (MetaRawSet) rawSets.elementAt(position);
  }

  public void addToRawSets(MetaRawSet anElement)
  {
    rawSets.add(anElement);
  }

  public Iterator getMappings()
  {
    return mappings.iterator();
  }

  public int sizeOfMappings()
  {
    return mappings.size();
  }

  public MetaMapping getFromMappings(int position)
  {
    return (MetaMapping) mappings.elementAt(position);
  }

  public void addToMappings(MetaMapping anElement)
  {
    mappings.add(anElement);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPlausibilisierung(this);
  }
}
