package lzu22.de.statspez.pleditor.generator.meta;

/**
 * The index * selecting all instances of an array.
 */
public class MetaForEachIndexOperator extends MetaElement
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitForEachIndexOperator(this);
  }
}
