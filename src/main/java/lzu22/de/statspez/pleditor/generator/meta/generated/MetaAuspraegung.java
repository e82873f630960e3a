/*
 * A statspez object that carries two texts, fachschluessel and kurztext, as plain properties. They
 * are set without checks and are null until set.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaAuspraegung extends MetaStatspezObjekt
{
  private String fachschluessel;

  private String kurztext;

  // -- Operations --
  public String getFachschluessel()
  {
    return fachschluessel;
  }

  public void setFachschluessel(String fachschluessel)
  {
    this.fachschluessel = fachschluessel;
  }

  public String getKurztext()
  {
    return kurztext;
  }

  public void setKurztext(String kurztext)
  {
    this.kurztext = kurztext;
  }

  /**
   * MetaGliederungAuspraegung overrides this, so its objects go to visitGliederungAuspraegung
   * instead.
   */
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitAuspraegung(this);
  }
}
