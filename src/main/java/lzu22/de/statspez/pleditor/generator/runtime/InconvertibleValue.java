package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Value of a record field whose text does not fit the field type. It keeps and prints that text,
 * converts to nothing else and is unequal to everything.
 */
public class InconvertibleValue extends EinfacherWert
	{
	public InconvertibleValue(String lText)
		{text = lText;}
	
	public boolean isValid()
		{return false;}
	
	public double asDouble()
		{throw new ValueConversionException("nicht typgerecht: \"" + text + "\"");}
	
	public long asLong()
		{throw new ValueConversionException("nicht typgerecht: \"" + text + "\"");}
	
	public boolean asBoolean()
		{throw new ValueConversionException("nicht typgerecht: \"" + text + "\"");}
	
	public String asString()
		{return text;}
	
	protected int operatorLevel()
		{return 0;}
	
	protected int vergleiche(Value other)
		{throw new ValueConversionException("nicht typgerecht: \"" + text + "\"");}
	
	private String text;
	}
