package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Auspraegungsgruppe: contains the keys (Fachschluessel) of its Auspraegungen.
 */
public class ClassificationGroup extends Value
	{
	public ClassificationGroup(String[] lSchluessel)
		{schluessel = new LinkedHashSet<String>(Arrays.asList(lSchluessel));}
	
	public double asDouble()
		{throw new ValueConversionException("eine Auspraegungsgruppe ist kein Einzelwert");}
	
	public long asLong()
		{throw new ValueConversionException("eine Auspraegungsgruppe ist kein Einzelwert");}
	
	public boolean asBoolean()
		{throw new ValueConversionException("eine Auspraegungsgruppe ist kein Einzelwert");}
	
	public String asString()
		{return String.join(", ", schluessel);}
	
	protected int operatorLevel()
		{return 6;}
	
	protected boolean eqImpl(Value other)
		{return (other instanceof ClassificationGroup) && 
			    schluessel.equals(((ClassificationGroup) other).schluessel);}
	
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
	
	/**
	 * True when the value, as text, is one of the keys.
	 */
	protected boolean containsImpl(Value other)
		{return other.isValid() && schluessel.contains(other.asString());}
	
	private LinkedHashSet<String> schluessel;
	}
