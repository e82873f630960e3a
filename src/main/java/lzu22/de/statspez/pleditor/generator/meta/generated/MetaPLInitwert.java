/*
 * Holds an initial value's type code and its dimension or length as text; accept sends it to
 * visitPLInitwert.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaPLInitwert extends MetaStatspezObjekt
{
  /**
   * The IL parser requires this code to lie between 1 and 7, so leaving it at 0 fails.
   */
  private short typ;

  private String dimensionLaenge;

  // -- Operations --
  public short getTyp()
  {
    return typ;
  }

  public void setTyp(short typ)
  {
    this.typ = typ;
  }

  public String getDimensionLaenge()
  {
    return dimensionLaenge;
  }

  public void setDimensionLaenge(String dimensionLaenge)
  {
    this.dimensionLaenge = dimensionLaenge;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPLInitwert(this);
  }
}
