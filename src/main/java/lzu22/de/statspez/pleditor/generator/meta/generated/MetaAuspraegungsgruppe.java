/*
 * A statspez object whose members are held in a separate MetaAuspraegungsgruppeComps. That
 * reference is null until setAuspraegungsComps is called, and accept does not descend into it.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaAuspraegungsgruppe extends MetaStatspezObjekt
{
  private MetaAuspraegungsgruppeComps auspraegungsComps;

  // -- Operations --
  public MetaAuspraegungsgruppeComps getAuspraegungsComps()
  {
    return auspraegungsComps;
  }

  public void setAuspraegungsComps(MetaAuspraegungsgruppeComps auspraegungsComps)
  {
    this.auspraegungsComps = auspraegungsComps;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitAuspraegungsgruppe(this);
  }
}
