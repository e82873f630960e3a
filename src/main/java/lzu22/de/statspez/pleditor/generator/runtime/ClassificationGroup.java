package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Auspraegungsgruppe: contains the keys (Fachschluessel) of its Auspraegungen.
 */
public class ClassificationGroup extends MengenWert
	{
	public ClassificationGroup(String[] lSchluessel)
		{schluessel = new LinkedHashSet<String>(Arrays.asList(lSchluessel));}
	
	public String asString()
		{return String.join(", ", schluessel);}
	
	protected int operatorLevel()
		{return 6;}
	
	protected boolean eqImpl(Value other)
		{return (other instanceof ClassificationGroup) && 
			    schluessel.equals(((ClassificationGroup) other).schluessel);}
	
	/**
	 * True when the value, as text, is one of the keys.
	 */
	protected boolean containsImpl(Value other)
		{return other.isValid() && schluessel.contains(other.asString());}
	
	private LinkedHashSet<String> schluessel;
	}
