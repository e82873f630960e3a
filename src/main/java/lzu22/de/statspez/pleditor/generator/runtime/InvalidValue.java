package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Value of a record field that has no value. It prints as an empty text, converts to nothing else
 * and is unequal to everything.
 */
public class InvalidValue extends EinfacherWert
	{
	public boolean isValid()
		{return false;}
	
	public double asDouble()
		{throw new ValueConversionException("Feld ohne Wert");}
	
	public long asLong()
		{throw new ValueConversionException("Feld ohne Wert");}
	
	public boolean asBoolean()
		{throw new ValueConversionException("Feld ohne Wert");}
	
	public String asString()
		{return "";}
	
	protected int operatorLevel()
		{return 0;}
	
	protected int vergleiche(Value other)
		{throw new ValueConversionException("Feld ohne Wert");}
	}
