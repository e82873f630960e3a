/*
 * Yields its single value on the first next() and then reports exhaustion; lastVariable is always
 * null, so the value cannot be written back.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.NoSuchElementException;

/**
 * Returns one value once.
 */
public class SingleValueIterator implements PlausiRuntimeIterator
	{
	public SingleValueIterator(Value lValue)
		{value = lValue;}
	
	public boolean hasNext()
		{return !done;}
	
	public Object next()
		{
		if (done)
			throw new NoSuchElementException();
		done = true;
		return value;
		}
	
	public Variable lastVariable()
		{return null;}
	
	private Value value;
	private boolean done = false;
	}
