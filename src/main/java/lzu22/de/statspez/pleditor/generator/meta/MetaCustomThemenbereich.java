package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLAblauf;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLFunktion;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class MetaCustomThemenbereich extends MetaThemenbereich
{
  /**
   * Set by ErhebungsTBReferenceBuilder for the root Themenbereich and those reachable from it
   * through the classes of the fields.
   */
  private boolean referencedByErhebung;

  /**
   * True when this Themenbereich is the one of a PLMaterial.
   */
  private boolean describesMaterial;

  /**
   * True when this Themenbereich is reachable through the classes of the fields of a material's
   * Themenbereich.
   */
  private boolean referencedByMaterial;

  public boolean isReferencedByErhebung()
  {
    return referencedByErhebung;
  }

  public void setReferencedByErhebung(boolean referencedByErhebung)
  {
    this.referencedByErhebung = referencedByErhebung;
  }

  public boolean describesMaterial()
  {
    return describesMaterial;
  }

  public void setDescribesMaterial(boolean describesMaterial)
  {
    this.describesMaterial = describesMaterial;
  }

  public boolean referencedByMaterial()
  {
    return referencedByMaterial;
  }

  public void setReferencedByMaterial(boolean referencedByMaterial)
  {
    this.referencedByMaterial = referencedByMaterial;
  }

  /**
   * Also makes this the Themenbereich of the Pruefung.
   */
  public void addToPruefungen(MetaPLPruefung anElement)
  {
    super.addToPruefungen(anElement);
    if (anElement instanceof MetaCustomPruefung)
    {
      ((MetaCustomPruefung) anElement).setThemenbereich(this);
    }
  }

  /**
   * Also makes this the Themenbereich of the Funktion.
   */
  public void addToFunktionen(MetaPLFunktion anElement)
  {
    super.addToFunktionen(anElement);
    if (anElement instanceof MetaCustomFunktion)
    {
      ((MetaCustomFunktion) anElement).setThemenbereich(this);
    }
  }

  /**
   * Also makes this the Themenbereich of the Ablauf.
   */
  public void addToAblaeufe(MetaPLAblauf anElement)
  {
    super.addToAblaeufe(anElement);
    if (anElement instanceof MetaCustomAblauf)
    {
      ((MetaCustomAblauf) anElement).setThemenbereich(this);
    }
  }
}
