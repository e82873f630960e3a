/*
 * Holds the value access of the field to check, fixed at construction, and sends visitors to
 * visitCheckFeldStatement, which the base visitor leaves empty.
 */
package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Merkmal check of one field.
 */
public class MetaCheckFeldStatement extends MetaElement
{
  private MetaValueAccess field;

  public MetaCheckFeldStatement(MetaValueAccess field)
  {
    this.field = field;
  }

  public MetaValueAccess field()
  {
    return field;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitCheckFeldStatement(this);
  }
}
