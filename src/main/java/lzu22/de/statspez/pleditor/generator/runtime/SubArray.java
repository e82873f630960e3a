/*
 * A view of an Array with its leading indices fixed. Its dimension is the wrapped dimension minus
 * its first indizes.length entries. getLengthOfDimension, setElement and getElement put the fixed
 * indices in front of the given ones before delegating, so writes reach the wrapped array.
 * Example: wrapped dimension {3, 4, 5} with indizes {2} gives dimension {4, 5}, and getElement at
 * {1, 3} reads {2, 1, 3}.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

public class SubArray extends Array
	{
	// Konstruktoren, Factories ----------------------------------------------

	public SubArray(Array lArray, int[] lIndizes)
		{super(getSubDimension(lArray.getDimension(), lIndizes));
		array = lArray;
		indizes = lIndizes;
		}
		
	// abstrakte Methoden, Ueberschreibungen ---------------------------------
	
	public int getLengthOfDimension(PlausiRuntimeContext lContext, int[] lIndizes)
		{return array.getLengthOfDimension(lContext, getSuperIndizes(lIndizes));
		}
		
	public void setElement(PlausiRuntimeContext lContext, int[] lIndizes, 
						   Object lInhalt)
		{array.setElement(lContext, getSuperIndizes(lIndizes), lInhalt);
		}
		
	public Object getElement(PlausiRuntimeContext lContext, int[] lIndizes)
		{return array.getElement(lContext, getSuperIndizes(lIndizes));
		}
		
	protected int getLengthOfDimensionImpl( PlausiRuntimeContext lContext, 
											int[] lIndizes)
		{return array.getLengthOfDimensionImpl(lContext, lIndizes);
		}
		
	protected Object getElementImpl( PlausiRuntimeContext lContext, 
									 int[] lIndizes)
		{return array.getElementImpl(lContext, lIndizes);
		}
		
	// Hilfsmethoden ---------------------------------------------------------
	
	private static int[] getSubDimension(int[] superDimension, int[] depth)
		{
		int[] subDimension = null;
		
		// A null superDimension gives null, and a null depth keeps the same superDimension array
		// rather than a copy.
		if (superDimension != null)
			{
			if (depth != null)
				{
				// depth must not be longer than superDimension, or the size of the new array is
				// negative.
				subDimension = new int[superDimension.length - depth.length];
				
				for (int i = depth.length, j = 0; i < superDimension.length; i++, j++)
					subDimension[j] = superDimension[i];
				}
			else
				subDimension = superDimension;
			}
			
		return subDimension;
		}
	
	private int[] getSuperIndizes(int[] subIndizes)
		{
		int[] superIndizes = null;
		
		// If either side is null or empty, the other array itself is returned rather than a copy.
		if ((indizes == null) || (indizes.length == 0))
			superIndizes = subIndizes;
		else if ((subIndizes == null) || (subIndizes.length == 0))
			superIndizes = indizes;
		else
			{
			// Otherwise both are joined, fixed prefix first, then the caller's indices.
			superIndizes = new int[indizes.length + subIndizes.length];
			
			int j = 0;
			for (int i = 0; i < indizes.length; i++, j++)
				superIndizes[j] = indizes[i];
			
			for (int i = 0; i < subIndizes.length; i++, j++)
				superIndizes[j] = subIndizes[i];
			}
			
		return superIndizes;
		}
		
	// Member ----------------------------------------------------------------
		
	private Array array;
	private int[] indizes;
	}
