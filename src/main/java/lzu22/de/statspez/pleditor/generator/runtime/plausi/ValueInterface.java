/*
 * A value that reports whether it is valid and its number of decimal places. It converts to
 * double, long, boolean or String, and each conversion may throw ValueConversionException.
 */
package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import lzu22.de.statspez.pleditor.generator.runtime.ValueConversionException;

public interface ValueInterface {
  public boolean isValid();
  public double asDouble() throws ValueConversionException;
  public long asLong() throws ValueConversionException;
  public boolean asBoolean() throws ValueConversionException;
  public String asString() throws ValueConversionException;
  public int getDecimalPlace();
}
