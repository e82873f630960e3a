/*
 * An Array whose elements are the MaterialThemenbereich instances at the given indices. Every
 * dimension reports Integer.MAX_VALUE as its length, so the length sets no real bound on the
 * indices.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

public class TopicMaterialArray extends Array
	{
	// Konstruktoren, Factories ----------------------------------------------
	
	public TopicMaterialArray(int[] dim, MaterialThemenbereich lMaterial)
		{
		super(dim);
		material = lMaterial;
		}
		
	// abstrakte Methoden, Ueberschreibungen ---------------------------------

	protected int getLengthOfDimensionImpl( PlausiRuntimeContext lContext, 
											int[] lIndizes)
		{return Integer.MAX_VALUE;
		}
		
	/**
	 * The context is not used; only the indices reach the material.
	 */
	protected Object getElementImpl( PlausiRuntimeContext lContext, 
									 int[] lIndizes)
		{return material.getInstance(lIndizes);
		}
		
	// Member ----------------------------------------------------------------
		
	private MaterialThemenbereich material;
	}
