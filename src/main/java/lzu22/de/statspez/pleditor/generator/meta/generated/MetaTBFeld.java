/*
 * A MetaStatspezObjekt extended with the data of a TBFeld: short codes, flags, texts and a
 * reference to another MetaStatspezObjekt held in klasse. All members are plain accessors without
 * checks, and accept reports the object through visitTBFeld.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaTBFeld extends MetaStatspezObjekt
{
  // --- art : Short
  private short art;

  /**
   * Typed as the base MetaStatspezObjekt, so it can point at any of its subclasses, including
   * another MetaTBFeld or this object.
   */
  private MetaStatspezObjekt klasse;

  // --- liste : Boolean
  private boolean liste;

  // --- status : Short
  private short status;

  // --- belegung : String
  private String belegung;

  // --- mehrfachantworten : Boolean
  private boolean mehrfachantworten;

  // --- merkmalFeldTyp : Short
  private short merkmalFeldTyp;

  // --- bezeichnung : String
  private String bezeichnung;

  // --- dimensionLaenge : String
  private String dimensionLaenge;

  // -- Operations --
  public short getArt()
  {
    return art;
  }

  public void setArt(short art)
  {
    this.art = art;
  }

  public MetaStatspezObjekt getKlasse()
  {
    return klasse;
  }

  public void setKlasse(MetaStatspezObjekt klasse)
  {
    this.klasse = klasse;
  }

  public boolean getListe()
  {
    return liste;
  }

  public void setListe(boolean liste)
  {
    this.liste = liste;
  }

  public short getStatus()
  {
    // status is declared here, not inherited; MetaStatspezObjekt has freigabeStatus, which is a
    // separate field.
    return status;
  }

  public void setStatus(short status)
  {
    this.status = status;
  }

  public String getBelegung()
  {
    // belegung and bezeichnung are free Strings and are null until set.
    return belegung;
  }

  public void setBelegung(String belegung)
  {
    this.belegung = belegung;
  }

  public boolean getMehrfachantworten()
  {
    return mehrfachantworten;
  }

  public void setMehrfachantworten(boolean mehrfachantworten)
  {
    this.mehrfachantworten = mehrfachantworten;
  }

  public short getMerkmalFeldTyp()
  {
    return merkmalFeldTyp;
  }

  public void setMerkmalFeldTyp(short merkmalFeldTyp)
  {
    this.merkmalFeldTyp = merkmalFeldTyp;
  }

  public String getBezeichnung()
  {
    return bezeichnung;
  }

  public void setBezeichnung(String bezeichnung)
  {
    this.bezeichnung = bezeichnung;
  }

  public String getDimensionLaenge()
  {
    // Kept as a String, so a length given here is not parsed or range-checked.
    return dimensionLaenge;
  }

  public void setDimensionLaenge(String dimensionLaenge)
  {
    this.dimensionLaenge = dimensionLaenge;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitTBFeld(this);
  }
}
