/*
 * Groups the contents of one Themenbereich in seven ordered lists: fields, material references,
 * initial values, variables, checks, functions and sequences. Each list has an iterator, a size,
 * zero-based access and an append method, all working on its own Vector. The IL parser appends
 * nested objects through these addTo methods, and its markReferencedByMaterial walks getFelder to
 * follow each field's class on to further Themenbereiche.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import java.util.Iterator;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaThemenbereich extends MetaStatspezObjekt
{
  /**
   * Each Vector is created empty with the object; appending keeps insertion order and accepts null
   * or the same element twice.
   */
  private Vector felder = new Vector();

  private Vector materialreferenzen = new Vector();

  private Vector initialisierungswerte = new Vector();

  private Vector variablen = new Vector();

  private Vector pruefungen = new Vector();

  private Vector funktionen = new Vector();

  private Vector ablaeufe = new Vector();

  // -- Collectioninterface --
  public Iterator getFelder()
  {
    // The iterator is fail-fast: appending a field during iteration makes its next step throw
    // ConcurrentModificationException; the other iterators behave alike.
    return felder.iterator();
  }

  public int sizeOfFelder()
  {
    return felder.size();
  }

  public MetaTBFeld getFromFelder(int position)
  {
    // A position outside 0 to sizeOfFelder()-1 throws ArrayIndexOutOfBoundsException; every
    // getFrom method below behaves alike.
    return (MetaTBFeld) felder.elementAt(position);
  }

  public void addToFelder(MetaTBFeld anElement)
  {
    felder.add(anElement);
  }

  public Iterator getMaterialreferenzen()
  {
    return materialreferenzen.iterator();
  }

  public int sizeOfMaterialreferenzen()
  {
    return materialreferenzen.size();
  }

  public MetaTBMaterialReferenz getFromMaterialreferenzen(int position)
  {
    return (MetaTBMaterialReferenz) materialreferenzen.elementAt(position);
  }

  public void addToMaterialreferenzen(MetaTBMaterialReferenz anElement)
  {
    materialreferenzen.add(anElement);
  }

  public Iterator getInitialisierungswerte()
  {
    return initialisierungswerte.iterator();
  }

  public int sizeOfInitialisierungswerte()
  {
    return initialisierungswerte.size();
  }

  public MetaPLInitwert getFromInitialisierungswerte(int position)
  {
    return (MetaPLInitwert) initialisierungswerte.elementAt(position);
  }

  public void addToInitialisierungswerte(MetaPLInitwert anElement)
  {
    initialisierungswerte.add(anElement);
  }

  public Iterator getVariablen()
  {
    return variablen.iterator();
  }

  public int sizeOfVariablen()
  {
    return variablen.size();
  }

  public MetaPLVariable getFromVariablen(int position)
  {
    return (MetaPLVariable) variablen.elementAt(position);
  }

  public void addToVariablen(MetaPLVariable anElement)
  {
    variablen.add(anElement);
  }

  public Iterator getPruefungen()
  {
    return pruefungen.iterator();
  }

  public int sizeOfPruefungen()
  {
    return pruefungen.size();
  }

  public MetaPLPruefung getFromPruefungen(int position)
  {
    return (MetaPLPruefung) pruefungen.elementAt(position);
  }

  public void addToPruefungen(MetaPLPruefung anElement)
  {
    pruefungen.add(anElement);
  }

  public Iterator getFunktionen()
  {
    return funktionen.iterator();
  }

  public int sizeOfFunktionen()
  {
    return funktionen.size();
  }

  public MetaPLFunktion getFromFunktionen(int position)
  {
    return (MetaPLFunktion) funktionen.elementAt(position);
  }

  public void addToFunktionen(MetaPLFunktion anElement)
  {
    funktionen.add(anElement);
  }

  public Iterator getAblaeufe()
  {
    return ablaeufe.iterator();
  }

  public int sizeOfAblaeufe()
  {
    return ablaeufe.size();
  }

  public MetaPLAblauf getFromAblaeufe(int position)
  {
    return (MetaPLAblauf) ablaeufe.elementAt(position);
  }

  public void addToAblaeufe(MetaPLAblauf anElement)
  {
    ablaeufe.add(anElement);
  }

  /**
   * Only dispatches to visitThemenbereich; walking the seven lists is left to the visitor.
   */
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitThemenbereich(this);
  }
}
