/*
 * Holds one truth value and converts it to a number, a text or an order like the other single
 * values.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Wahrheitswert; prints as wahr/falsch, counts as 1/0.
 */
public class BooleanValue extends EinfacherWert
	{
	public BooleanValue(boolean lWert)
		{wert = lWert;}
	
	public double asDouble()
		{return wert ? 1 : 0;}
	
	public long asLong()
		{return wert ? 1 : 0;}
	
	public boolean asBoolean()
		{return wert;}
	
	public String asString()
		{return wert ? "wahr" : "falsch";}
	
	protected int operatorLevel()
		{return 1;}
	
	/**
	 * False orders before true; the other operand gets its truth value from asBoolean.
	 */
	protected int vergleiche(Value other)
		{return Boolean.compare(wert, other.asBoolean());}
	
	private boolean wert;
	}
