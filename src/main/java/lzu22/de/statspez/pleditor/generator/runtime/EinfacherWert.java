package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Common comparisons of the single values. The operand with the higher level converts the other
 * one to its own type (vergleiche); a missing value or a failed conversion is unequal to
 * everything and fails every order comparison.
 */
abstract class EinfacherWert extends Value
	{
	/**
	 * Compares with an operand of the same or a lower level after converting it to this type.
	 * Throws ValueConversionException when the conversion fails.
	 */
	protected abstract int vergleiche(Value other);
	
	protected boolean eqImpl(Value other)
		{return gilt(other, 0, 0);}
	
	protected boolean ltImpl(Value other)
		{return gilt(other, -1, -1);}
	
	protected boolean leImpl(Value other)
		{return gilt(other, -1, 0);}
	
	protected boolean gtImpl(Value other)
		{return gilt(other, 1, 1);}
	
	protected boolean geImpl(Value other)
		{return gilt(other, 0, 1);}
	
	protected boolean neImpl(Value other)
		{return !eqImpl(other);}
	
	/**
	 * A single value contains only what equals it.
	 */
	protected boolean containsImpl(Value other)
		{return eqImpl(other);}
	
	private boolean gilt(Value other, int von, int bis)
		{
		try
			{
			if (!isValid() || !other.isValid())
				return false;
			int ergebnis = Integer.signum(vergleiche(other));
			return (ergebnis >= von) && (ergebnis <= bis);
			}
		catch (ValueConversionException e)
			{return false;}
		}
	}
