/*
 * Describes a record filter as an array of conditions, each made of a field descriptor, an
 * operator code and a comparison value.
 */
package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import lzu22.de.statspez.pleditor.generator.runtime.Value;

// Klasse für die Verwendung als Parameter von bestimmten Methoden in ReferenzdateiInterface.
// Sie erlaubt eine flexible Konstruktion von Filterbedingungen auf Sätzen aus allen
// Referenzdateien.

public class SatzFilter {
  /**
   * Operator codes are plain ints, and neither the setter nor the FilterBedingung constructor
   * checks them against this range.
   */
  public static final int OPERATOR_UNDEFINED = 0;
  public static final int OPERATOR_EQUAL = 1;
  public static final int OPERATOR_LT = 2;
  public static final int OPERATOR_GT = 3;
  public static final int OPERATOR_NOT_EQUAL = 4;
  public static final int OPERATOR_LE = 5;
  public static final int OPERATOR_GE = 6;

  /**
   * An empty array by default, so a filter built without any conditions carries no conditions and
   * not null.
   */
  private FilterBedingung[] bedingungen = new FilterBedingung[0];

  //--------------------------------------------------------------------------

  public void setFilterBedingungen(FilterBedingung[] bedingungen) {
    // Stores the given array itself, and a null argument is accepted and returned as null.
    this.bedingungen = bedingungen;
  }

  public FilterBedingung[] getFilterBedingungen() {
    return bedingungen;
  }

  //--------------------------------------------------------------------------

  public static class FilterBedingung {
    /**
     * Public mutable fields, so a condition can be changed after it has been added to a filter.
     */
    public FeldDeskriptorInterface feld;
    public int operator;
    public Value vergleichsWert;

    public FilterBedingung(FeldDeskriptorInterface feld, int operator, Value vergleichsWert) {
      this.feld = feld;
      this.operator = operator;
      this.vergleichsWert = vergleichsWert;
    }
  }
}
