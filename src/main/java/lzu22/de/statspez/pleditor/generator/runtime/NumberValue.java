package lzu22.de.statspez.pleditor.generator.runtime;

import java.math.BigDecimal;

/**
 * Zahl. Integral values print without a fraction ("34"), others with a decimal comma ("3,5").
 */
public class NumberValue extends EinfacherWert
	{
	public NumberValue(double lWert)
		{wert = lWert;}
	
	/**
	 * Reads "34", "-3.5" or "3,5".
	 */
	public NumberValue(String text) throws ValueConversionException
		{
		if (text == null)
			throw new ValueConversionException("keine Zahl: null");
		String zahl = text.trim();
		if (zahl.indexOf('.') < 0)
			zahl = zahl.replace(',', '.');
		try
			{wert = new BigDecimal(zahl).doubleValue();}
		catch (NumberFormatException e)
			{throw new ValueConversionException("keine Zahl: \"" + text + "\"", e);}
		}
	
	public double asDouble()
		{return wert;}
	
	public long asLong()
		{return (long) wert;}
	
	public boolean asBoolean()
		{
		if (wert == 1)
			return true;
		else if (wert == 0)
			return false;
		throw new ValueConversionException("kein Wahrheitswert: " + asString());
		}
	
	public String asString()
		{
		if (Double.isNaN(wert) || Double.isInfinite(wert))
			return Double.toString(wert);
		else if ((wert == Math.rint(wert)) && (Math.abs(wert) < 1e15))
			return Long.toString((long) wert);
		return BigDecimal.valueOf(wert).toPlainString().replace('.', ',');
		}
	
	/**
	 * Integral and, with a mask, no more digits than the mask has 9s before its comma.
	 */
	public boolean isIntegerValueValid(String pattern)
		{return (wert == Math.rint(wert)) && isRealValueValid(pattern);}
	
	/**
	 * With a mask ("99,99"), at most as many digits on each side of the comma as the mask has 9s.
	 */
	public boolean isRealValueValid(String pattern)
		{
		if (Double.isNaN(wert) || Double.isInfinite(wert))
			return false;
		else if (pattern == null)
			return true;
		
		BigDecimal zahl = BigDecimal.valueOf(Math.abs(wert)).stripTrailingZeros();
		int nachkomma = Math.max(zahl.scale(), 0);
		int vorkomma = Math.max(zahl.precision() - zahl.scale(), 1);
		int komma = pattern.indexOf(',');
		String maskeVor = (komma < 0) ? pattern : pattern.substring(0, komma);
		String maskeNach = (komma < 0) ? "" : pattern.substring(komma + 1);
		return (vorkomma <= anzahlNeunen(maskeVor)) && (nachkomma <= anzahlNeunen(maskeNach));
		}
	
	protected int operatorLevel()
		{return 3;}
	
	protected int vergleiche(Value other)
		{
		double anderer = other.asDouble();
		return (wert < anderer) ? -1 : ((wert > anderer) ? 1 : 0);
		}
	
	private static int anzahlNeunen(String maske)
		{
		int anzahl = 0;
		for (int i = 0; i < maske.length(); i++)
			if (maske.charAt(i) == '9')
				anzahl++;
		return anzahl;
		}
	
	private double wert;
	}
