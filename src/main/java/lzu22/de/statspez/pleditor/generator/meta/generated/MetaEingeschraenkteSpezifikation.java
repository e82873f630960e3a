/*
 * Changes only the dispatch of MetaSpezifikation, to visitEingeschraenkteSpezifikation, so
 * visitors can handle it separately.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaEingeschraenkteSpezifikation extends MetaSpezifikation
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitEingeschraenkteSpezifikation(this);
  }
}
