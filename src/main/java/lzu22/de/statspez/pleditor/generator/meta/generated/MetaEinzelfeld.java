/*
 * A MetaDsbFeld with a level number, stufenNr, and a type text, typ, in addition to the inherited
 * name. Both are stored without checks; stufenNr is 0 and typ is null until set.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

import lzu22.de.statspez.pleditor.generator.meta.MetaElementVisitor;

public class MetaEinzelfeld extends MetaDsbFeld
{
  private short stufenNr;

  private String typ;

  // -- Operations --
  public short getStufenNr()
  {
    return stufenNr;
  }

  public void setStufenNr(short stufenNr)
  {
    this.stufenNr = stufenNr;
  }

  public String getTyp()
  {
    return typ;
  }

  public void setTyp(String typ)
  {
    this.typ = typ;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitEinzelfeld(this);
  }
}
