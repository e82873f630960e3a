/*
 * Holds the description of one characteristic: a type code, a length, a mask, a value range given
 * either as text or as an Auspraegungsgruppe, a label, short and long error texts and a correction
 * hint. Each field is only stored by its setter and returned by its getter, with no checks or
 * derived values. accept routes the object to visitMerkmal.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaMerkmal extends MetaStatspezObjekt
{
  /**
   * Type code; the IL parser's checkTyp rejects any value outside 1 to 7 once the whole file is
   * read, so the default 0 of an omitted typ property is refused too.
   */
  private short typ;

  /**
   * Filled from an IL property such as (laenge 12); the parser accepts only integer numbers
   * without a decimal point.
   */
  private long laenge;

  private String maske;

  private String wertebereich;

  private MetaAuspraegungsgruppe klasseWertebereich;

  private String bezeichnung;

  private String fehlertextKurz;

  private String fehlertextLang;

  private String korrekturhinweis;

  // -- Operations --
  public short getTyp()
  {
    return typ;
  }

  public void setTyp(short typ)
  {
    this.typ = typ;
  }

  public long getLaenge()
  {
    return laenge;
  }

  public void setLaenge(long laenge)
  {
    this.laenge = laenge;
  }

  public String getMaske()
  {
    return maske;
  }

  public void setMaske(String maske)
  {
    this.maske = maske;
  }

  public String getWertebereich()
  {
    return wertebereich;
  }

  public void setWertebereich(String wertebereich)
  {
    this.wertebereich = wertebereich;
  }

  public MetaAuspraegungsgruppe getKlasseWertebereich()
  {
    return klasseWertebereich;
  }

  public void setKlasseWertebereich(MetaAuspraegungsgruppe klasseWertebereich)
  {
    this.klasseWertebereich = klasseWertebereich;
  }

  public String getBezeichnung()
  {
    return bezeichnung;
  }

  public void setBezeichnung(String bezeichnung)
  {
    this.bezeichnung = bezeichnung;
  }

  public String getFehlertextKurz()
  {
    return fehlertextKurz;
  }

  public void setFehlertextKurz(String fehlertextKurz)
  {
    this.fehlertextKurz = fehlertextKurz;
  }

  public String getFehlertextLang()
  {
    return fehlertextLang;
  }

  public void setFehlertextLang(String fehlertextLang)
  {
    this.fehlertextLang = fehlertextLang;
  }

  public String getKorrekturhinweis()
  {
    return korrekturhinweis;
  }

  public void setKorrekturhinweis(String korrekturhinweis)
  {
    this.korrekturhinweis = korrekturhinweis;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitMerkmal(this);
  }
}
