package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Series of ranges and single values, as a RangeSeries or a Merkmal's Wertebereich. It contains a
 * value that lies in one of its ranges and iterates over the integers in them.
 */
public class Range extends MengenWert
	{
	public Range()
		{}
	
	/**
	 * Reads a Wertebereich such as "1--5, 7, 10+-20", its items split at commas: "--" excludes both
	 * bounds, "++" includes both, "+-" only the lower and "-+" only the upper one. Bounds that are
	 * no numbers are kept as texts.
	 */
	public Range(String wertebereich)
		{
		String[] teile = wertebereich.split(",");
		for (int i = 0; i < teile.length; i++)
			{
			String teil = teile[i].trim();
			int op = -1;
			// from 1 on, so that a leading sign is no operator
			for (int j = 1; (op < 0) && (j < teil.length() - 1); j++)
				if ("+-".indexOf(teil.charAt(j)) >= 0 && "+-".indexOf(teil.charAt(j + 1)) >= 0)
					op = j;
			
			if (op > 0)
				bereiche.add(new Bereich(wert(teil.substring(0, op)), teil.charAt(op) == '+', 
										 wert(teil.substring(op + 2)), teil.charAt(op + 1) == '+'));
			else if (teil.length() > 0)
				add(wert(teil), null);
			}
		}
	
	/**
	 * Adds the range from low to high, both included; a single value without high (null).
	 */
	public Range add(Value low, Value high)
		{
		bereiche.add(new Bereich(low, true, (high != null) ? high : low, true));
		return this;
		}
	
	/**
	 * Iterates over the integers of the ranges in their order, as NumberValues.
	 */
	public PlausiRuntimeIterator iterator()
		{
		final ArrayList zahlen = new ArrayList();
		for (int i = 0; i < bereiche.size(); i++)
			{
			Bereich b = (Bereich) bereiche.get(i);
			double von = b.von.asDouble(), bis = b.bis.asDouble();
			long start = b.vonInklusive ? (long) Math.ceil(von) : (long) Math.floor(von) + 1;
			long ende = b.bisInklusive ? (long) Math.floor(bis) : (long) Math.ceil(bis) - 1;
			for (long zahl = start; zahl <= ende; zahl++)
				zahlen.add(new NumberValue(zahl));
			}
		
		return new PlausiRuntimeIterator()
			{
			public boolean hasNext()
				{return position < zahlen.size();}
			
			public Object next()
				{
				if (!hasNext())
					throw new NoSuchElementException();
				return zahlen.get(position++);
				}
			
			public Variable lastVariable()
				{return null;}
			
			private int position = 0;
			};
		}
	
	/**
	 * In the notation of a Wertebereich, e.g. "1++5, 7".
	 */
	public String asString()
		{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < bereiche.size(); i++)
			{
			Bereich b = (Bereich) bereiche.get(i);
			if (i > 0)
				text.append(", ");
			text.append(b.von.asString());
			if ((b.von != b.bis) || !b.vonInklusive || !b.bisInklusive)
				text.append(b.vonInklusive ? '+' : '-').append(b.bisInklusive ? '+' : '-')
					.append(b.bis.asString());
			}
		return text.toString();
		}
	
	protected int operatorLevel()
		{return 5;}
	
	protected boolean eqImpl(Value other)
		{return (other instanceof Range) && asString().equals(other.asString());}
	
	protected boolean containsImpl(Value other)
		{
		for (int i = 0; i < bereiche.size(); i++)
			{
			Bereich b = (Bereich) bereiche.get(i);
			if ((b.vonInklusive ? other.ge(b.von) : other.gt(b.von)) && 
				(b.bisInklusive ? other.le(b.bis) : other.lt(b.bis)))
				return true;
			}
		return false;
		}
	
	private static Value wert(String text)
		{
		try
			{return new NumberValue(text);}
		catch (ValueConversionException e)
			{return new StringValue(text.trim());}
		}
	
	private static class Bereich
		{
		Bereich(Value lVon, boolean lVonInklusive, Value lBis, boolean lBisInklusive)
			{
			von = lVon;
			vonInklusive = lVonInklusive;
			bis = lBis;
			bisInklusive = lBisInklusive;
			}
		
		Value von, bis;
		boolean vonInklusive, bisInklusive;
		}
	
	private ArrayList bereiche = new ArrayList();
	}
