/*
 * An Array backed by a TopicField. A dimension's length is asked of the field for the context's
 * current record (getSatz), and an element is the TopicField instance the field returns for those
 * indices.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

import java.io.Serializable;

public class TopicArray extends Array implements Serializable
	{
	// Konstruktoren, Factories ----------------------------------------------
	
	public TopicArray(int[] dim, TopicField lField)
		{
		super(dim);
		field = lField;
		}
		
	// Ueberschreibung des parents -------------------------------------------
	
	public void initVorAblauf(PlausiRuntimeContext lContext, Value[] specVorAblauf)
		{}
		
	// abstrakte Methoden, Ueberschreibungen ---------------------------------

	protected int getLengthOfDimensionImpl( PlausiRuntimeContext lContext, 
											int[] lIndizes)
		{return field.getLaenge(lContext.getSatz(), lIndizes);
		}
		
	/**
	 * The context is not used, so the element depends only on the indices.
	 */
	protected Object getElementImpl( PlausiRuntimeContext lContext, 
									 int[] lIndizes)
		{return field.getInstance(lIndizes);
		}
		
	// Member ----------------------------------------------------------------
		
	private TopicField field;
	}
