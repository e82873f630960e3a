/*
 * Describes one check: its kind, an error weight, the field it refers to, short and long error
 * texts and a correction hint. The values are only stored and returned. accept passes the object
 * to visitPLPruefung, which the IL parser's resolution check overrides to also walk the text
 * programs of checks it built.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaPLPruefung extends MetaStatspezObjekt
{
  /**
   * Both short fields are set from IL integers; the parser casts the parsed long to short, keeping
   * its low 16 bits, so 70000 arrives as 4464.
   */
  private short pruefungsart;

  private short fehlergewicht;

  private String bezugsfeld;

  private String fehlertextKurz;

  private String fehlertextLang;

  private String korrekturhinweis;

  // -- Operations --
  public short getPruefungsart()
  {
    return pruefungsart;
  }

  public void setPruefungsart(short pruefungsart)
  {
    this.pruefungsart = pruefungsart;
  }

  public short getFehlergewicht()
  {
    return fehlergewicht;
  }

  public void setFehlergewicht(short fehlergewicht)
  {
    this.fehlergewicht = fehlergewicht;
  }

  public String getBezugsfeld()
  {
    return bezugsfeld;
  }

  public void setBezugsfeld(String bezugsfeld)
  {
    this.bezugsfeld = bezugsfeld;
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
    aVisitor.visitPLPruefung(this);
  }
}
