/*
 * Has the same data as MetaAuspraegung and differs only by dispatching to
 * visitGliederungAuspraegung.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaGliederungAuspraegung extends MetaAuspraegung
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitGliederungAuspraegung(this);
  }
}
