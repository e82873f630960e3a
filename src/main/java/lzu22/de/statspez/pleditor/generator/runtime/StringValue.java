/*
 * Holds a non-null text as a runtime value. It converts the text to numbers through NumberValue's
 * text parsing, reads truth words, checks it against a character mask and orders it by plain
 * string comparison.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Zeichenkette.
 */
public class StringValue extends EinfacherWert
	{
	public StringValue(String lWert) throws ValueConversionException
		{
		if (lWert == null)
			throw new ValueConversionException("kein Text: null");
		wert = lWert;
		}
	
	/**
	 * A text that is not a number fails inside NumberValue's parsing.
	 */
	public double asDouble()
		{return new NumberValue(wert).asDouble();}
	
	public long asLong()
		{return new NumberValue(wert).asLong();}
	
	/**
	 * Reads wahr/falsch and 1/0.
	 */
	public boolean asBoolean()
		{
		String text = wert.trim();
		// Trimmed first, so " 1 " reads as true; the words ignore case, so "Falsch" is false.
		if (text.equalsIgnoreCase("wahr") || text.equals("1"))
			return true;
		else if (text.equalsIgnoreCase("falsch") || text.equals("0"))
			return false;
		throw new ValueConversionException("kein Wahrheitswert: \"" + wert + "\"");
		}
	
	public String asString()
		{return wert;}
	
	/**
	 * Mask: 9 a digit, A a letter, X any character, every other character itself. The value may
	 * be shorter than the mask, not longer.
	 */
	public boolean isStringValueValid(String pattern)
		{
		if (pattern == null)
			return true;
		else if (wert.length() > pattern.length())
			return false;
		
		for (int i = 0; i < wert.length(); i++)
			{
			// Mask and value are compared position by position, so "12" fits "99A" but "1a" does
			// not fit "99".
			char c = wert.charAt(i), m = pattern.charAt(i);
			boolean passt;
			if (m == '9')
				passt = (c >= '0') && (c <= '9');
			else if (m == 'A')
				passt = Character.isLetter(c);
			else
				passt = (m == 'X') || (m == c);
			if (!passt)
				return false;
			}
		return true;
		}
	
	protected int operatorLevel()
		{return 2;}
	
	/**
	 * Lexicographic on the other value's text, so "10" sorts before "9".
	 */
	protected int vergleiche(Value other)
		{return wert.compareTo(other.asString());}
	
	private String wert;
	}
