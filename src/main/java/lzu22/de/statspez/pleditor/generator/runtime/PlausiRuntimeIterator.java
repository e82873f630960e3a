package lzu22.de.statspez.pleditor.generator.runtime;

public interface PlausiRuntimeIterator
	{
	public boolean hasNext();
	
	public Object next();
	
	/**
	 * The slot of the value last returned by next(), null when it cannot be written.
	 */
	public Variable lastVariable();
	}
