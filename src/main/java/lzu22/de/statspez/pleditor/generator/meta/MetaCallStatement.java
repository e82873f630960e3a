package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Call of a Pruefung, Ablauf or Funktion by name.
 */
public abstract class MetaCallStatement extends MetaElement
{
  private MetaIdentifier function;

  public MetaCallStatement(MetaIdentifier function)
  {
    this.function = function;
  }

  public MetaIdentifier function()
  {
    return function;
  }
}
