package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class MetaCustomPruefung extends MetaPLPruefung
{
  /**
   * The text programs, each optional; their output replaces the text of the same name.
   */
  private MetaProgram fehlerTextKurzProgram;

  private MetaProgram fehlerTextLangProgram;

  private MetaProgram korrekturhinweisProgram;

  private MetaProgram metaSpezifikation = new MetaProgram();

  private MetaThemenbereich themenbereich;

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

  /**
   * The program of the Pruefung; an empty program until one is set, never null.
   */
  public MetaProgram getMetaSpezifikation()
  {
    return metaSpezifikation;
  }

  public void setMetaSpezifikation(MetaProgram metaSpezifikation)
  {
    this.metaSpezifikation = metaSpezifikation;
  }

  /**
   * The Themenbereich holding the Pruefung, set when it is added there.
   */
  public MetaThemenbereich getThemenbereich()
  {
    return themenbereich;
  }

  public void setThemenbereich(MetaThemenbereich themenbereich)
  {
    this.themenbereich = themenbereich;
  }
}
