package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Walks an array in index order (last index fastest), each dimension as long as
 * getLengthOfDimension says. next() returns the element's value: a Variable or field descriptor
 * is read through the context, a structure field (type 7) is returned as its descriptor, a
 * material row as a Material, null as NilValue. Over a TopicMaterialArray it ends at the first
 * index without a row.
 */
public class ArrayIterator implements PlausiRuntimeIterator
	{
	public ArrayIterator(Array lArray, PlausiRuntimeContext lContext)
		{
		array = lArray;
		context = lContext;
		int[] dimension = array.getDimension();
		position = new int[(dimension != null) ? dimension.length : 0];
		}
	
	public boolean hasNext()
		{
		if (!gesucht)
			{
			vorhanden = sucheNaechste();
			gesucht = true;
			}
		return vorhanden;
		}
	
	public Object next()
		{
		if (!hasNext())
			throw new NoSuchElementException();
		gesucht = false;
		letzte = position.clone();
		return lies(array.getElement(context, letzte), context);
		}
	
	/**
	 * Writing this Variable writes the array slot last returned by next().
	 */
	public Variable lastVariable()
		{return (letzte != null) ? new Slot(array, letzte) : null;}
	
	// Hilfsmethoden ---------------------------------------------------------
	
	private boolean sucheNaechste()
		{
		int n = position.length;
		if (beendet)
			return false;
		else if (n == 0)
			{
			beendet = (letzte != null);
			return !beendet;
			}
		
		int k;
		if (letzte == null)
			position[k = 0] = 1;
		else
			position[k = n - 1]++;
		
		while (true)
			{
			int laenge = array.getLengthOfDimension(context, (k == 0) ? null : Arrays.copyOf(position, k));
			if (position[k] > laenge)
				{
				if (--k < 0)
					break;
				position[k]++;
				}
			else if (k < n - 1)
				position[++k] = 1;
			else
				{
				Object element = array.getElement(context, position);
				if (!(element instanceof MaterialThemenbereich) || 
					(((MaterialThemenbereich) element).getSatz(context) != null))
					return true;
				break;
				}
			}
		beendet = true;
		return false;
		}
	
	private static Object lies(Object element, PlausiRuntimeContext lContext)
		{
		if (element instanceof Variable)
			return ((Variable) element).get(lContext);
		else if (element instanceof FeldDeskriptorImpl)
			{
			FeldDeskriptorImpl feld = (FeldDeskriptorImpl) element;
			return (feld.getFeldDeskriptor().getFeldTyp() == 7) ? feld : feld.getValue(lContext);
			}
		else if (element instanceof MaterialThemenbereich)
			return ((MaterialThemenbereich) element).getSatz(lContext);
		else if (element == null)
			return NilValue.instance();
		return element;
		}
	
	/**
	 * One slot of an array.
	 */
	private static class Slot implements Variable
		{
		Slot(Array lArray, int[] lIndizes)
			{
			slotArray = lArray;
			indizes = lIndizes;
			}
		
		public Value get(PlausiRuntimeContext lContext)
			{return (Value) lies(slotArray.getElement(lContext, indizes), lContext);}
		
		public void set(PlausiRuntimeContext lContext, Value value)
			{slotArray.setElement(lContext, indizes, value);}
		
		public String toString(PlausiRuntimeContext lContext)
			{return get(lContext).asString();}
		
		public Variable copy(PlausiRuntimeContext lContext)
			{return new Slot(slotArray, indizes.clone());}
		
		private Array slotArray;
		private int[] indizes;
		}
	
	// Member ----------------------------------------------------------------
	
	private Array array;
	private PlausiRuntimeContext context;
	private int[] position;
	private int[] letzte = null;
	private boolean gesucht = false;
	private boolean vorhanden = false;
	private boolean beendet = false;
	}
