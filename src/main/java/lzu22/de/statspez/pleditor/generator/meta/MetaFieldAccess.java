/*
 * Value access that holds only the identifier of the accessed field, with no index and no
 * enclosing structure.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaFieldAccess extends MetaValueAccess
{
  private MetaIdentifier accessedField;

  public MetaFieldAccess(MetaIdentifier accessedField)
  {
    this.accessedField = accessedField;
  }

  public MetaIdentifier accessedField()
  {
    return accessedField;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitFieldAccess(this);
  }
}
