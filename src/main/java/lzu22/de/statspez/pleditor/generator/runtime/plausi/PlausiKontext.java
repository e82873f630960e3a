/*
 * Holds the state of one plausibility run: the errors reported so far, their count and the lowest
 * error type seen, along with the settings that checking code reads from here. Those settings are
 * the reference-file access, the external function factory, the logger, the init values, the
 * value-query strategy and the array-index-check flag. Call init before each run to clear the
 * error state. init does not touch any of the settings, so they carry over from run to run.
 */
package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import java.util.Vector;

// eine Instanz dieser Klasse repräsentiert den Kontext innerhalb dem eine Plausi stattfindet.
// Dies enthält Informationen über den Ablaufplan und gefundene Fehler.
public class PlausiKontext {

  public static final int WERT_ABFRAGE_STRATEGIE_TYP = 1;
  public static final int WERT_ABFRAGE_STRATEGIE_STRING = 2;
  /**
   * Defaults to 1 and is only stored and returned by this class.
   */
  private int fehlerGewichtSchranke = 1;
  private String plausiAblauf = null;
  private int anzahlFehler = 0;
  private int plausiErgebnis = PlausiFehler.KEIN_FEHLER;
  private Vector fehler = null;
  private ReferenzDateiInterface referenzDateien = null;
  /**
   * Starts as an empty array rather than null, so a caller that never sets init values can still
   * iterate over it.
   */
  private Object[] initWerte = new Object[0];
  private AbstractExterneFunktionenFactory externeFunktionenFactory = null;
  // auf welche Art soll eine Merkmalsprüfung Referenzen auf andere Merkmale behandeln:
  // als typisierter Wert oder als String
  private int merkmalsPruefungWertAbfrageStrategie = WERT_ABFRAGE_STRATEGIE_TYP;

  /**
   * Defaults to true, so array index checks are on until they are switched off.
   */
  private boolean pruefeArrayIndexZugriffe = true;
  private Logger logger = null;

  //--------------------------------------------------------------------------

  public PlausiKontext() {
    fehler = new Vector();
  }

  //--------------------------------------------------------------------------

  // Init der Instanz, setzt Fehler und Ergebnis zurück
  public void init() {
    anzahlFehler = 0;
    plausiErgebnis = PlausiFehler.KEIN_FEHLER;
    // A fresh Vector is created instead of clearing the old one, so any Vector obtained before
    // init keeps its old contents.
    fehler = new Vector();
  }

  //--------------------------------------------------------------------------

  public void setFehler(PlausiFehler plFehler) {
    // The error is appended and the count is raised together, so anzahlFehler always equals the
    // number of stored errors. This holds because fehler is changed only here and in init.
    fehler.add(plFehler);
    anzahlFehler++;
    // The first error sets the result unconditionally, and later errors lower it only with a
    // smaller type. For example, reporting types 3, then 1, then 2 gives the results 3, 1, 1.
    if ((plausiErgebnis == PlausiFehler.KEIN_FEHLER) ||
        (plausiErgebnis > plFehler.getFehlerArt())) {
      plausiErgebnis = plFehler.getFehlerArt();
    }
  }

  //--------------------------------------------------------------------------

  public PlausiFehler getFehler(int fehlerIndex) {
    // Valid indices run from 0 to getAnzahlFehler()-1, and errors are kept in the order they were
    // reported. Any other index makes Vector.get throw.
    return (PlausiFehler)fehler.get(fehlerIndex);
  }

  //--------------------------------------------------------------------------

  // liefert die kleinste bisher gemeldete Fehlerart, 0 wenn kein Fehler
  public int getPlausiErgebnis() {
    return plausiErgebnis;
  }

  //--------------------------------------------------------------------------

  public int getAnzahlFehler() {
    return anzahlFehler;
  }

  //--------------------------------------------------------------------------

  public ReferenzDateiInterface getReferenzDateien() {
    return referenzDateien;
  }

  //--------------------------------------------------------------------------

  public void setReferenzDateien(ReferenzDateiInterface referenzDateien) {
    this.referenzDateien = referenzDateien;
  }

  //--------------------------------------------------------------------------

  public int getFehlerGewichtSchranke() {
    return fehlerGewichtSchranke;
  }

  //--------------------------------------------------------------------------

  public void setFehlerGewichtSchranke(int fehlerGewichtSchranke) {
    this.fehlerGewichtSchranke = fehlerGewichtSchranke;
  }

  //--------------------------------------------------------------------------

  public String getPlausiAblauf() {
    return plausiAblauf;
  }

  //--------------------------------------------------------------------------

  public void setPlausiAblauf(String plausiAblauf) {
    this.plausiAblauf = plausiAblauf;
  }

  //--------------------------------------------------------------------------

  public void setInitWerte(Object[] initWerte) {
    // Stores the caller's array reference itself, so later changes to that array are visible here.
    this.initWerte = initWerte;
  }

  public Object[] getInitWerte() {
    return initWerte;
  }

  //--------------------------------------------------------------------------

  public AbstractExterneFunktionenFactory getExterneFunktionenFactory() {
    return externeFunktionenFactory;
  }

  //--------------------------------------------------------------------------

  public void setExterneFunktionenFactory(AbstractExterneFunktionenFactory externeFunktionenFactory) {
    this.externeFunktionenFactory = externeFunktionenFactory;
  }

  //--------------------------------------------------------------------------

  public int getMerkmalsPruefungWertAbfrageStrategie() {
    return merkmalsPruefungWertAbfrageStrategie;
  }

  //--------------------------------------------------------------------------

  public void setMerkmalsPruefungWertAbfrageStrategie(int merkmalsPruefungWertAbfrageStrategie) {
    // The value is not checked against the two WERT_ABFRAGE_STRATEGIE constants.
    this.merkmalsPruefungWertAbfrageStrategie = merkmalsPruefungWertAbfrageStrategie;
  }

  //--------------------------------------------------------------------------

  public void setLogger(Logger logger) {
    this.logger = logger;
  }

  //--------------------------------------------------------------------------

  public Logger getLogger() {
    return logger;
  }

  //--------------------------------------------------------------------------

  public void setPruefeArrayIndexZugriffe(boolean pruefeArrayIndexZugriffe) {
    this.pruefeArrayIndexZugriffe = pruefeArrayIndexZugriffe;
  }

  public boolean isPruefeArrayIndexZugriffe() {
    return pruefeArrayIndexZugriffe;
  }
}
