package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.List;

/**
 * One-dimensional array of computed values, such as the result of an operator applied element
 * by element.
 */
public class ValueArray extends Array
	{
	public ValueArray(List lWerte)
		{
		super(new int[] {lWerte.size()});
		werte = lWerte;
		}
		
	protected int getLengthOfDimensionImpl(PlausiRuntimeContext lContext, int[] lIndizes)
		{return werte.size();}
		
	protected Object getElementImpl(PlausiRuntimeContext lContext, int[] lIndizes)
		{return werte.get(lIndizes[0] - 1);}
		
	private List werte;
	}
