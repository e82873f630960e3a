package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLFunktion;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class MetaCustomFunktion extends MetaPLFunktion
{
  /**
   * 0 PL function, 1 Eigenschaft, 2 external function (its program holds parameters only).
   */
  private short functionType;

  private MetaProgram metaSpezifikation = new MetaProgram();

  private MetaThemenbereich themenbereich;

  public short getFunctionType()
  {
    return functionType;
  }

  public void setFunctionType(short functionType)
  {
    this.functionType = functionType;
  }

  /**
   * The program of the Funktion; an empty program until one is set, never null.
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
   * The Themenbereich holding the Funktion, set when it is added there.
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
