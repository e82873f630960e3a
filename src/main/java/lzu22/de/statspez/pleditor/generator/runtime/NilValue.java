package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Value of a variable that was never set. It prints as an empty text, converts to nothing else
 * and is unequal to everything.
 */
public class NilValue extends EinfacherWert
	{
	public static NilValue instance()
		{return theInstance;}
	
	private NilValue()
		{}
	
	public boolean isValid()
		{return false;}
	
	public double asDouble()
		{throw new ValueConversionException("Variable ohne Wert");}
	
	public long asLong()
		{throw new ValueConversionException("Variable ohne Wert");}
	
	public boolean asBoolean()
		{throw new ValueConversionException("Variable ohne Wert");}
	
	public String asString()
		{return "";}
	
	protected int operatorLevel()
		{return 0;}
	
	protected int vergleiche(Value other)
		{throw new ValueConversionException("Variable ohne Wert");}
	
	private static final NilValue theInstance = new NilValue();
	}
