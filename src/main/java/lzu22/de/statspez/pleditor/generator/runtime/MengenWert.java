package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Common rules of the values that stand for a set (Range, ClassificationGroup): they convert to
 * no single value, have no order, and are unequal to what they do not equal.
 */
abstract class MengenWert extends Value
	{
	public double asDouble()
		{throw keinEinzelwert();}
	
	public long asLong()
		{throw keinEinzelwert();}
	
	public boolean asBoolean()
		{throw keinEinzelwert();}
	
	protected boolean ltImpl(Value other)
		{return false;}
	
	protected boolean leImpl(Value other)
		{return false;}
	
	protected boolean gtImpl(Value other)
		{return false;}
	
	protected boolean geImpl(Value other)
		{return false;}
	
	protected boolean neImpl(Value other)
		{return !eqImpl(other);}
	
	private ValueConversionException keinEinzelwert()
		{return new ValueConversionException(getClass().getSimpleName() + " " + asString() + " ist kein Einzelwert");}
	}
