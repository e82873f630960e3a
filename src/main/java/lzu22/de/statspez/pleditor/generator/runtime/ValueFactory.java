/*
 * A single shared factory, created on the first instance() call, that wraps Java values. Numbers
 * become NumberValue, booleans BooleanValue and strings StringValue, and a Value is returned as it
 * is.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

public class ValueFactory
	{
	public static ValueFactory instance()
		{
		if (theInstance == null)
			theInstance = new ValueFactory();
		
		return theInstance;
		}
	
	public Value valueFor(double jValue)
		{return new NumberValue(jValue);}
	
	/**
	 * A null Double or Boolean fails with a NullPointerException when unboxed.
	 */
	public Value valueFor(Double jValue)
		{return valueFor(jValue.doubleValue());}
	
	public Value valueFor(boolean jBoolean)
		{return new BooleanValue(jBoolean);}
	
	public Value valueFor(Boolean jBoolean)
		{return valueFor(jBoolean.booleanValue());}
	
	public Value valueFor(String jString)
		{return new StringValue(jString);}
	
	public Value valueFor(Value value)
		{return value;}
	
	private ValueFactory()
		{}
		
	private static ValueFactory theInstance = null;
	}
