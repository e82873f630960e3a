/*
 * A name as written in the program. toString returns only that text, not MetaElement's form of
 * kind plus line.
 */
package lzu22.de.statspez.pleditor.generator.meta;

public class MetaIdentifier extends MetaElement
{
  private String value;

  public MetaIdentifier(String value)
  {
    this.value = value;
  }

  public String value()
  {
    return value;
  }

  public String toString()
  {
    return value;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitIdentifier(this);
  }
}
