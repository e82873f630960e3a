package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Base of every element of the meta model: objects of the Plausibilisierung as well as the nodes
 * of its programs.
 */
public abstract class MetaElement
{
  /**
   * Set by the name resolution (CrossReferenceBuilder) on accesses and calls.
   */
  private MetaElement referredElement;

  /**
   * The line of the intermediate language the element starts on, 0 when unknown.
   */
  private int line;

  public abstract void accept(MetaElementVisitor aVisitor);

  public MetaElement referredElement()
  {
    return referredElement;
  }

  public void setReferredElement(MetaElement referredElement)
  {
    this.referredElement = referredElement;
  }

  public int getLine()
  {
    return line;
  }

  public void setLine(int line)
  {
    this.line = line;
  }

  /**
   * Kind of the element without the prefix Meta, and its line when known, e.g. "PruefeStatement
   * (Zeile 12)".
   */
  public String toString()
  {
    String kind = getClass().getSimpleName();
    if (kind.startsWith("Meta"))
    {
      kind = kind.substring(4);
    }
    return (line > 0) ? kind + " (Zeile " + line + ")" : kind;
  }
}
