package lzu22.de.statspez.pleditor.generator.runtime.test;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.WertNichtTypgerechtException;

/**
 * Record of a test case (input and output), read from nested <code>&lt;field name=".."
 * [index="i[,j]"]&gt;</code> elements. A field is stored under its name and indices, e.g.
 * <code>alter</code>, <code>kind[2]</code>; its value is a string or, for a field with nested
 * fields, the sub record. Indices count from 1.
 * <p>
 * A TB record (the default) reads a descriptor's TB name with the descriptor's own indices; the
 * caller descends along the Vorgaenger with <code>getSubSatz</code>. A TB name that is a path
 * (<code>kind[2].alter</code>) is resolved from this record as well. A DSB record (DSB or raw
 * side of a mapping) is flat: it reads the DSB name and <code>getSubSatz</code> returns itself.
 * A missing field has no value; <code>getSubSatz</code> creates a missing sub record, which
 * counts only when it holds a value.
 */
public class TestSatz implements SatzInterface {

  private boolean dsb;
  private Map werte = new LinkedHashMap();

  /** Creates an empty record, addressed by DSB names when a_dsb is true. */
  public TestSatz(boolean a_dsb) {
    dsb = a_dsb;
  }

  /** Creates a record from the field elements below the given element (which may be null). */
  public TestSatz(Element a_element, boolean a_dsb) {
    this(a_dsb);
    for (Node n = (a_element != null) ? a_element.getFirstChild() : null; n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element) || !"field".equals(n.getNodeName())) continue;
      Element feld = (Element)n;
      String schluessel = feld.getAttribute("name");
      if (feld.getAttribute("index").length() > 0) {
        schluessel += "[" + feld.getAttribute("index").replaceAll("\\s", "").replaceAll(",", "][") + "]";
      }
      boolean struktur = feld.getElementsByTagName("field").getLength() > 0;
      werte.put(schluessel, struktur ? new TestSatz(feld, a_dsb) : feld.getTextContent());
    }
  }

  /**
   * Returns the values of all fields with a value by path (<code>kind[1].alter</code>), in
   * document order.
   */
  public Map getFelder() {
    Map felder = new LinkedHashMap();
    for (Iterator iter = werte.entrySet().iterator(); iter.hasNext();) {
      Map.Entry eintrag = (Map.Entry)iter.next();
      if (eintrag.getValue() instanceof TestSatz) {
        Map unterFelder = ((TestSatz)eintrag.getValue()).getFelder();
        for (Iterator i = unterFelder.entrySet().iterator(); i.hasNext();) {
          Map.Entry e = (Map.Entry)i.next();
          felder.put(eintrag.getKey() + "." + e.getKey(), e.getValue());
        }
      } else if (eintrag.getValue() != null) {
        felder.put(eintrag.getKey(), eintrag.getValue());
      }
    }
    return felder;
  }

  public int getLaenge(FeldDeskriptorInterface a_feld, int[] a_indizes) throws NoSuchFieldException {
    String pfad = name(a_feld);
    TestSatz satz = halter(pfad, false);
    String praefix = letzter(pfad).replaceAll("\\[.*", "") + klammern(a_indizes) + "[";
    int laenge = 0;
    for (Iterator iter = (satz != null) ? satz.werte.keySet().iterator() : null; iter != null && iter.hasNext();) {
      String schluessel = (String)iter.next();
      if (schluessel.startsWith(praefix) && satz.hatInhalt(schluessel)) {
        String index = schluessel.substring(praefix.length());
        laenge = Math.max(laenge, Integer.parseInt(index.substring(0, index.indexOf(']'))));
      }
    }
    return laenge;
  }

  public boolean hatWert(FeldDeskriptorInterface a_feld) throws NoSuchFieldException {
    return getString(a_feld) != null;
  }

  public String getString(FeldDeskriptorInterface a_feld) throws NoSuchFieldException {
    String pfad = pfad(a_feld);
    TestSatz satz = halter(pfad, false);
    Object wert = (satz != null) ? satz.werte.get(letzter(pfad)) : null;
    return (wert instanceof String) ? (String)wert : null;
  }

  public void setString(FeldDeskriptorInterface a_feld, String a_wert) throws NoSuchFieldException {
    String pfad = pfad(a_feld);
    halter(pfad, true).werte.put(letzter(pfad), a_wert);
  }

  public long getLong(FeldDeskriptorInterface a_feld) throws NoSuchFieldException, WertNichtTypgerechtException {
    try {
      return Long.parseLong(getString(a_feld).trim());
    } catch (RuntimeException e) {
      throw new WertNichtTypgerechtException("Feld " + pfad(a_feld) + " ist keine Ganzzahl.");
    }
  }

  public void setLong(FeldDeskriptorInterface a_feld, long a_wert) throws NoSuchFieldException {
    setString(a_feld, String.valueOf(a_wert));
  }

  public double getDouble(FeldDeskriptorInterface a_feld) throws NoSuchFieldException, WertNichtTypgerechtException {
    try {
      return Double.parseDouble(getString(a_feld).trim().replace(',', '.'));
    } catch (RuntimeException e) {
      throw new WertNichtTypgerechtException("Feld " + pfad(a_feld) + " ist keine Kommazahl.");
    }
  }

  public void setDouble(FeldDeskriptorInterface a_feld, double a_wert) throws NoSuchFieldException {
    setString(a_feld, String.valueOf(a_wert));
  }

  /** Reads <code>wahr</code>/<code>1</code> as true, <code>falsch</code>/<code>0</code> as false. */
  public boolean getBool(FeldDeskriptorInterface a_feld) throws NoSuchFieldException, WertNichtTypgerechtException {
    String wert = getString(a_feld);
    if ("wahr".equals(wert) || "1".equals(wert)) return true;
    if ("falsch".equals(wert) || "0".equals(wert)) return false;
    throw new WertNichtTypgerechtException("Feld " + pfad(a_feld) + " ist kein Wahrheitswert.");
  }

  public void setBool(FeldDeskriptorInterface a_feld, boolean a_wert) throws NoSuchFieldException {
    setString(a_feld, a_wert ? "wahr" : "falsch");
  }

  /** Removes the value, so the field has none. */
  public void setLeerWert(FeldDeskriptorInterface a_feld) throws NoSuchFieldException {
    String pfad = pfad(a_feld);
    TestSatz satz = halter(pfad, false);
    if (satz != null) satz.werte.remove(letzter(pfad));
  }

  public SatzInterface getSubSatz(FeldDeskriptorInterface a_feld) throws NoSuchFieldException {
    if (dsb) return this;
    String pfad = pfad(a_feld);
    return halter(pfad, true).unterSatz(letzter(pfad));
  }

  // Hilfsmethoden -----------------------------------------------------------

  /** The name of the field this record uses: the DSB name in a DSB record, else the TB name. */
  private String name(FeldDeskriptorInterface a_feld) throws NoSuchFieldException {
    String name = dsb ? a_feld.getFeldNameDSB() : a_feld.getFeldNameTB();
    if (name == null || name.length() == 0) {
      throw new NoSuchFieldException("Feld ohne " + (dsb ? "DSB" : "TB") + "-Namen: " + a_feld);
    }
    return name;
  }

  /** The name with the descriptor's own indices. */
  private String pfad(FeldDeskriptorInterface a_feld) throws NoSuchFieldException {
    return name(a_feld) + klammern(a_feld.getIndizes());
  }

  private static String klammern(int[] a_indizes) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; a_indizes != null && i < a_indizes.length; i++) {
      buffer.append('[').append(a_indizes[i]).append(']');
    }
    return buffer.toString();
  }

  private String letzter(String a_pfad) {
    return dsb ? a_pfad : a_pfad.substring(a_pfad.lastIndexOf('.') + 1);
  }

  /** The record holding the last part of the path; null when missing and a_anlegen is false. */
  private TestSatz halter(String a_pfad, boolean a_anlegen) {
    TestSatz satz = this;
    if (dsb) return satz;
    String[] teile = a_pfad.split("\\.");
    for (int i = 0; satz != null && i < teile.length - 1; i++) {
      satz = a_anlegen ? satz.unterSatz(teile[i]) : (satz.werte.get(teile[i]) instanceof TestSatz ? (TestSatz)satz.werte.get(teile[i]) : null);
    }
    return satz;
  }

  private TestSatz unterSatz(String a_schluessel) {
    if (!(werte.get(a_schluessel) instanceof TestSatz)) {
      werte.put(a_schluessel, new TestSatz(dsb));
    }
    return (TestSatz)werte.get(a_schluessel);
  }

  private boolean hatInhalt(String a_schluessel) {
    Object wert = werte.get(a_schluessel);
    return (wert instanceof TestSatz) ? !((TestSatz)wert).getFelder().isEmpty() : wert != null;
  }
}
