/*
 * Reads a date text through a mask into a LocalDate and prints it back through the same mask. The
 * constructor keeps the mask and the original text and calls lies, which walks the mask token by
 * token. For JJJJ, MM and TT it takes a run of digits through ziffern, other characters must match
 * literally, and LocalDate rejects impossible dates. isDateValueValid reads the stored text again
 * under another mask. Comparisons go through vergleiche on the LocalDate.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

import java.time.DateTimeException;
import java.time.LocalDate;

/**
 * Datum, read and printed by a mask of TT, MM and JJJJ; every other mask character stands for
 * itself. Without a mask TT.MM.JJJJ applies.
 */
public class DateValue extends EinfacherWert
	{
	public DateValue(String text, String maske) throws ValueConversionException
		{
		this.maske = (maske != null) ? maske : DEFAULT_MASKE;
		this.text = text;
		datum = lies(text, this.maske);
		}
	
	public double asDouble()
		{throw new ValueConversionException("ein Datum ist keine Zahl");}
	
	public long asLong()
		{throw new ValueConversionException("ein Datum ist keine Zahl");}
	
	public boolean asBoolean()
		{throw new ValueConversionException("ein Datum ist kein Wahrheitswert");}
	
	public String asString()
		{
		StringBuffer ergebnis = new StringBuffer();
		for (int i = 0; i < maske.length(); )
			{
			if (maske.startsWith("JJJJ", i))
				{ergebnis.append(String.format("%04d", datum.getYear())); i += 4;}
			else if (maske.startsWith("MM", i))
				{ergebnis.append(String.format("%02d", datum.getMonthValue())); i += 2;}
			else if (maske.startsWith("TT", i))
				{ergebnis.append(String.format("%02d", datum.getDayOfMonth())); i += 2;}
			else
				ergebnis.append(maske.charAt(i++));
			}
		return ergebnis.toString();
		}
	
	/**
	 * True when the text this date was read from is a valid date in the given mask.
	 */
	public boolean isDateValueValid(String pattern)
		{
		try
			{
			// Only checks the text; the stored date and mask stay unchanged.
			lies(text, (pattern != null) ? pattern : DEFAULT_MASKE);
			return true;
			}
		catch (ValueConversionException e)
			{return false;}
		}
	
	protected int operatorLevel()
		{return 4;}
	
	protected int vergleiche(Value other)
		{
		// A value of another kind is read as text in this date's mask; if that fails it throws,
		// and gilt turns the throw into false.
		LocalDate anderes = (other instanceof DateValue) ? ((DateValue) other).datum 
														 : lies(other.asString(), maske);
		return datum.compareTo(anderes);
		}
	
	private static LocalDate lies(String text, String maske)
		{
		// Each token is exactly as long as its part of the text, so the lengths must match:
		// "1.2.2024" fails for TT.MM.JJJJ.
		if ((text == null) || (text.length() != maske.length()))
			throw new ValueConversionException("kein Datum der Form " + maske + ": \"" + text + "\"");
		
		// Parts the mask lacks stay 1: mask MM.JJJJ reads "03.2024" as 1 March 2024.
		int tag = 1, monat = 1, jahr = 1;
		for (int i = 0; i < maske.length(); )
			{
			if (maske.startsWith("JJJJ", i))
				{jahr = ziffern(text, i, 4, maske); i += 4;}
			else if (maske.startsWith("MM", i))
				{monat = ziffern(text, i, 2, maske); i += 2;}
			else if (maske.startsWith("TT", i))
				{tag = ziffern(text, i, 2, maske); i += 2;}
			else if (text.charAt(i) == maske.charAt(i))
				i++;
			else
				throw new ValueConversionException("kein Datum der Form " + maske + ": \"" + text + "\"");
			}
		
		// Catches texts such as "31.02.2024": every digit passes, but LocalDate.of rejects day 31
		// in February.
		try
			{return LocalDate.of(jahr, monat, tag);}
		catch (DateTimeException e)
			{throw new ValueConversionException("ungueltiges Datum: \"" + text + "\"", e);}
		}
	
	private static int ziffern(String text, int von, int anzahl, String maske)
		{
		for (int i = von; i < von + anzahl; i++)
			if ((text.charAt(i) < '0') || (text.charAt(i) > '9'))
				throw new ValueConversionException("kein Datum der Form " + maske + ": \"" + text + "\"");
		return Integer.parseInt(text.substring(von, von + anzahl));
		}
	
	private static final String DEFAULT_MASKE = "TT.MM.JJJJ";
	
	private String text;
	private String maske;
	private LocalDate datum;
	}
