package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Wraps an expression in an operand, index or argument position.
 */
public class MetaFactor extends MetaElement
{
  private MetaElement adaptedObject;

  public MetaFactor(MetaElement adaptedObject)
  {
    this.adaptedObject = adaptedObject;
  }

  public MetaElement adaptedObject()
  {
    return adaptedObject;
  }

  /**
   * Passes the visitor on to the wrapped expression; visitFactor is not called.
   */
  public void accept(MetaElementVisitor aVisitor)
  {
    adaptedObject.accept(aVisitor);
  }
}
