/*
 * Pairs the structure being accessed with the element selected in it. For a.b.c, the outer node's
 * structureAccess is a.b, itself a MetaStructureAccess, and its selectedElement is c, so the
 * rightmost name sits at the top.
 */
package lzu22.de.statspez.pleditor.generator.meta;

/**
 * The element selected inside a structure; a chain a.b.c is nested as ((a).b).c.
 */
public class MetaStructureAccess extends MetaValueAccess
{
  private MetaValueAccess structureAccess;

  private MetaValueAccess selectedElement;

  public MetaStructureAccess(MetaValueAccess structureAccess, MetaValueAccess selectedElement)
  {
    this.structureAccess = structureAccess;
    this.selectedElement = selectedElement;
  }

  public MetaValueAccess structureAccess()
  {
    return structureAccess;
  }

  public MetaValueAccess selectedElement()
  {
    return selectedElement;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitStructureAccess(this);
  }
}
