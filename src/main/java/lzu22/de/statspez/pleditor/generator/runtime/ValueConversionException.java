/*
 * Thrown when a Value cannot be converted. It is unchecked, so callers need not catch it, and the
 * constructors without a message use the fixed default text.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

public class ValueConversionException extends RuntimeException
	{
	private static final String DEFAULT_MSG = "value conversion failed";
	
	public ValueConversionException()
		{super(DEFAULT_MSG);}
	
	public ValueConversionException(String lMsg)
		{super(lMsg);}
		
	public ValueConversionException(Throwable cause)
		{super(DEFAULT_MSG, cause);}
		
	public ValueConversionException(String lMsg, Throwable cause)
		{super(lMsg, cause);}
	}
