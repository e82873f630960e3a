package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.Arrays;

/**
 * Array with one or more dimensions; indices count from 1. Its elements are Values, Variables or
 * field descriptors; writing an element writes through a Variable or descriptor.
 */
public abstract class Array
	{
	// Konstruktoren, Factories ----------------------------------------------
	
	/**
	 * @param dim declared length of each dimension
	 */
	public Array(int[] dim)
		{dimension = dim;}
		
	// Zugriff ---------------------------------------------------------------
	
	public int[] getDimension()
		{return dimension;}
	
	/**
	 * Length of the dimension after the given leading indices (null or empty: the first one);
	 * with readConstArrayLength the declared one.
	 */
	public int getLengthOfDimension(PlausiRuntimeContext lContext, int[] lIndizes)
		{
		int tiefe = (lIndizes != null) ? lIndizes.length : 0;
		if (lContext.isReadConstArrayLength() && (dimension != null) && (tiefe < dimension.length))
			return dimension[tiefe];
		return getLengthOfDimensionImpl(lContext, lIndizes);
		}
		
	/**
	 * With checkArrayIndices, an index outside 1 to the declared length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Object getElement(PlausiRuntimeContext lContext, int[] lIndizes)
		{
		for (int i = 0; lContext.isCheckArrayIndices() && (lIndizes != null) && (i < lIndizes.length); i++)
			if ((lIndizes[i] < 1) || 
				((dimension != null) && (i < dimension.length) && (lIndizes[i] > dimension[i])))
				throw new ArrayIndexOutOfBoundsException("Index " + Arrays.toString(lIndizes) + 
														 " ausserhalb von " + Arrays.toString(dimension));
		return getElementImpl(lContext, lIndizes);
		}
		
	/**
	 * Writes the value (lInhalt) into the element, which must be a Variable or a field descriptor.
	 */
	public void setElement(PlausiRuntimeContext lContext, int[] lIndizes, Object lInhalt)
		{
		Object element = getElement(lContext, lIndizes);
		if (element instanceof Variable)
			((Variable) element).set(lContext, (Value) lInhalt);
		else if (element instanceof FeldDeskriptorImpl)
			((FeldDeskriptorImpl) element).setValue(lContext, (Value) lInhalt);
		else
			throw new RuntimeException("Arrayelement " + Arrays.toString(lIndizes) + " ist nicht beschreibbar");
		}
	
	/**
	 * Sets the elements, in the order of an ArrayIterator, to the given values before an Ablauf
	 * runs; elements without a value (null or a too short array) become NilValue.
	 */
	public void initVorAblauf(PlausiRuntimeContext lContext, Value[] specVorAblauf)
		{
		ArrayIterator it = new ArrayIterator(this, lContext);
		for (int i = 0; it.hasNext(); i++)
			{
			it.next();
			boolean gegeben = (specVorAblauf != null) && (i < specVorAblauf.length) && 
							  (specVorAblauf[i] != null);
			it.lastVariable().set(lContext, gegeben ? specVorAblauf[i] : NilValue.instance());
			}
		}
		
	// abstrakte Methoden ----------------------------------------------------
	
	protected abstract int getLengthOfDimensionImpl(PlausiRuntimeContext lContext, int[] lIndizes);
	
	protected abstract Object getElementImpl(PlausiRuntimeContext lContext, int[] lIndizes);
	
	// Member ----------------------------------------------------------------
	
	private int[] dimension;
	}
