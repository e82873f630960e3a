/*
 * Adds nothing to MetaDsbFeld except dispatch to visitDsbKommentar. Its name is inherited.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaDsbKommentar extends MetaDsbFeld
{
  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitDsbKommentar(this);
  }
}
