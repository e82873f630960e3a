/*
 * A slot holding one Value, read and written through the runtime context; SupportLib's
 * Listenelement is one implementation.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

public interface Variable
	{
	public Value get(PlausiRuntimeContext lContext);
	
	public void set(PlausiRuntimeContext lContext, Value value);
	
	public String toString(PlausiRuntimeContext lContext);
	
	/**
	 * Liefert eine Kopie dieser Variablen.
	 */
	public Variable copy(PlausiRuntimeContext lContext);
	}
