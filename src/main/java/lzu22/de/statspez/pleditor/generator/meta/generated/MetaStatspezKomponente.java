/*
 * A MetaBaseStatspezObjekt with no state of its own, whose only behaviour is accept, which reports
 * it to the visitor through visitStatspezKomponente.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaBaseStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaStatspezKomponente extends MetaBaseStatspezObjekt
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitStatspezKomponente(this);
  }
}
