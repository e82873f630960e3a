package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Vector;

/**
 * A series of items, each a single value or a range from low to high.
 */
public class MetaRangeSeries extends MetaElement
{
  private Vector lows = new Vector();

  /**
   * Holds null at the position of a single value.
   */
  private Vector highs = new Vector();

  public int numberOfItems()
  {
    return lows.size();
  }

  /**
   * The single value, or the lower bound of a range.
   */
  public MetaFactor lowAt(int position)
  {
    return (MetaFactor) lows.elementAt(position);
  }

  /**
   * The upper bound of a range, null for a single value.
   */
  public MetaFactor highAt(int position)
  {
    return (MetaFactor) highs.elementAt(position);
  }

  public void addItem(MetaFactor aValue)
  {
    addItem(aValue, null);
  }

  public void addItem(MetaFactor low, MetaFactor high)
  {
    lows.add(low);
    highs.add(high);
  }

  public void accept(MetaElementVisitor aVisitor)
  {
    aVisitor.visitRangeSeries(this);
  }
}
