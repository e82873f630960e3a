/*
 * Wraps one object as a one-dimensional Array of declared length 1, so a single value can stand
 * where an array is expected.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Array of length 1 around a single element.
 */
public class SingleElementArray extends Array
	{
	public SingleElementArray(Object lElement)
		{
		super(new int[] {1});
		element = lElement;
		}
	
	protected int getLengthOfDimensionImpl(PlausiRuntimeContext lContext, int[] lIndizes)
		{return 1;}
	
	/**
	 * Indices are ignored: every request yields the one element.
	 */
	protected Object getElementImpl(PlausiRuntimeContext lContext, int[] lIndizes)
		{return element;}
	
	private Object element;
	}
