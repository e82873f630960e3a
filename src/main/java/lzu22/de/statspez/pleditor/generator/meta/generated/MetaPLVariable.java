/*
 * Stores a variable's type code, its dimension or length as text, and whether it is a list; accept
 * dispatches to visitPLVariable.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaPLVariable extends MetaStatspezObjekt
{
  private short typ;

  private String dimensionLaenge;

  /**
   * Set from an IL value of wahr, falsch, true or false; false when the property is omitted.
   */
  private boolean liste;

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

  public boolean getListe()
  {
    return liste;
  }

  public void setListe(boolean liste)
  {
    this.liste = liste;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitPLVariable(this);
  }
}
