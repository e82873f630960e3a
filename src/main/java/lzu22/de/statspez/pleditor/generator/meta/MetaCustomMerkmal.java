package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMerkmal;

public class MetaCustomMerkmal extends MetaMerkmal
{
  /**
   * The text programs, each optional; their output replaces the text of the same name.
   */
  private MetaProgram fehlerTextKurzProgram;

  private MetaProgram fehlerTextLangProgram;

  private MetaProgram korrekturhinweisProgram;

  /**
   * Set by ErhebungsTBReferenceBuilder when a field reachable from the root Themenbereich uses
   * this Merkmal.
   */
  private boolean referencedByErhebung;

  public MetaProgram getFehlerTextKurzProgram()
  {
    return fehlerTextKurzProgram;
  }

  public void setFehlerTextKurzProgram(MetaProgram fehlerTextKurzProgram)
  {
    this.fehlerTextKurzProgram = fehlerTextKurzProgram;
  }

  public MetaProgram getFehlerTextLangProgram()
  {
    return fehlerTextLangProgram;
  }

  public void setFehlerTextLangProgram(MetaProgram fehlerTextLangProgram)
  {
    this.fehlerTextLangProgram = fehlerTextLangProgram;
  }

  public MetaProgram getKorrekturhinweisProgram()
  {
    return korrekturhinweisProgram;
  }

  public void setKorrekturhinweisProgram(MetaProgram korrekturhinweisProgram)
  {
    this.korrekturhinweisProgram = korrekturhinweisProgram;
  }

  public boolean isReferencedByErhebung()
  {
    return referencedByErhebung;
  }

  public void setReferencedByErhebung(boolean referencedByErhebung)
  {
    this.referencedByErhebung = referencedByErhebung;
  }
}
