package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLAblauf;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class MetaCustomAblauf extends MetaPLAblauf
{
  private MetaProgram metaSpezifikation = new MetaProgram();

  private MetaThemenbereich themenbereich;

  /**
   * The program of the Ablauf; an empty program until one is set, never null.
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
   * The Themenbereich holding the Ablauf, set when it is added there.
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
