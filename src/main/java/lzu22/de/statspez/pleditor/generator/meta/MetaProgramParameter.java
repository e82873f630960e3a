package lzu22.de.statspez.pleditor.generator.meta;

public class MetaProgramParameter extends MetaElement
{
  private MetaIdentifier name;

  /**
   * Null unless the parameter is a list.
   */
  private int[] dimensions;

  public MetaProgramParameter(MetaIdentifier name)
  {
    this(name, null);
  }

  /**
   * dimensions: the lengths given with liste, or null for a single value.
   */
  public MetaProgramParameter(MetaIdentifier name, int[] dimensions)
  {
    this.name = name;
    this.dimensions = dimensions;
  }

  public MetaIdentifier name()
  {
    return name;
  }

  public boolean isList()
  {
    return dimensions != null;
  }

  public int[] dimensions()
  {
    return dimensions;
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitProgramParameter(this);
  }
}
