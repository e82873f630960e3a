package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.ArrayList;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.WertNichtTypgerechtException;

/**
 * A field in a record: the field description (delegate), the parent structure instance
 * (Vorgaenger) and the indices of this instance. kind[2].alter is the field alter whose
 * Vorgaenger is kind with indices {2}; toString prints it that way.
 */
public abstract class FeldDeskriptorImpl implements FeldDeskriptorInterface
	{
	public FeldDeskriptorImpl(FeldDeskriptorInterface parent, FeldDeskriptor delegate, int[] lIndizes)
		{
		vorgaenger = parent;
		feldDeskriptor = delegate;
		indizes = lIndizes;
		}
	
	public FeldDeskriptor getFeldDeskriptor()
		{return feldDeskriptor;}
	
	/**
	 * Reads the field from the given record, which already is the (sub)record holding it, and
	 * converts it by field type. No value (null or blank) gives an InvalidValue, a text that does
	 * not fit the type an InconvertibleValue.
	 */
	public Value getValueFrom(SatzInterface satz)
		{
		String text;
		try
			{text = satz.getString(this);}
		catch (NoSuchFieldException | ArrayIndexOutOfBoundsException | WertNichtTypgerechtException e)
			{text = null;}
		
		return SupportLib.wertFuer(text, feldDeskriptor.getFeldTyp(), getMaske());
		}
		
	/**
	 * Reads the field from the context's record, descending along the Vorgaenger; with
	 * accessValueAsString as a StringValue. Notes the field as read in the context.
	 */
	public Value getValue(PlausiRuntimeContext lContext)
		{
		lContext.noteReferencedField(this);
		try
			{
			SatzInterface satz = getUnterSatz(lContext.getSatz());
			if (satz == null)
				return new InvalidValue();
			else if (!lContext.isAccessValueAsString())
				return getValueFrom(satz);
			
			String text = satz.getString(this);
			return ((text == null) || (text.trim().length() == 0)) ? new InvalidValue() : new StringValue(text);
			}
		catch (NoSuchFieldException | ArrayIndexOutOfBoundsException | WertNichtTypgerechtException e)
			{return new InvalidValue();}
		}
	
	/**
	 * Writes the value as text into the context's record; a value that is neither valid nor
	 * inconvertible (NilValue, InvalidValue) empties the field.
	 */
	public void setValue(PlausiRuntimeContext lContext, Value wert)
		{
		try
			{
			SatzInterface satz = getUnterSatz(lContext.getSatz());
			if (wert.isValid() || (wert instanceof InconvertibleValue))
				satz.setString(this, wert.asString());
			else
				satz.setLeerWert(this);
			}
		catch (NoSuchFieldException e)
			{throw new RuntimeException("Feld " + this + " nicht vorhanden", e);}
		}
	
	/**
	 * Number of instances of this field below the given indices, read from the record after
	 * descending along the Vorgaenger; 0 when the record does not have the field.
	 */
	public int getLaenge(SatzInterface satz, int[] lIndizes)
		{
		try
			{
			SatzInterface unterSatz = getUnterSatz(satz);
			return (unterSatz != null) ? unterSatz.getLaenge(this, lIndizes) : 0;
			}
		catch (NoSuchFieldException | ArrayIndexOutOfBoundsException e)
			{return 0;}
		}
	
	// FeldDeskriptorInterface -----------------------------------------------
	
	public String getFeldNameDSB()
		{return feldDeskriptor.getFeldNameDSB();}
	
	public String getFeldNameTB()
		{return feldDeskriptor.getFeldNameTB();}
	
	public void setFeldNameDSB(String feldNameDSB)
		{feldDeskriptor.setFeldNameDSB(feldNameDSB);}
	
	public void setFeldNameTB(String feldNameTB)
		{feldDeskriptor.setFeldNameTB(feldNameTB);}
	
	public void setVorgaenger(FeldDeskriptorInterface lVorgaenger)
		{vorgaenger = lVorgaenger;}
	
	public FeldDeskriptorInterface getVorgaenger()
		{return vorgaenger;}
	
	public void setIndizes(int[] lIndizes)
		{indizes = lIndizes;}
	
	public int[] getIndizes()
		{return indizes;}
	
	public String getMaske()
		{return feldDeskriptor.getMaske();}
	
	public void setMaske(String maske)
		{feldDeskriptor.setMaske(maske);}
	
	/**
	 * The path, e.g. kind[2].alter.
	 */
	public String toString()
		{
		StringBuffer pfad = new StringBuffer();
		if (vorgaenger != null)
			pfad.append(vorgaenger).append('.');
		pfad.append(getFeldNameTB());
		for (int i = 0; (indizes != null) && (i < indizes.length); i++)
			pfad.append('[').append(indizes[i]).append(']');
		return pfad.toString();
		}
	
	// Hilfsmethoden ---------------------------------------------------------
	
	/**
	 * Descends from the given record along the Vorgaenger chain, outermost first.
	 */
	private SatzInterface getUnterSatz(SatzInterface satz) throws NoSuchFieldException
		{
		ArrayList kette = new ArrayList();
		for (FeldDeskriptorInterface v = vorgaenger; v != null; v = v.getVorgaenger())
			kette.add(0, v);
		
		SatzInterface unterSatz = satz;
		for (int i = 0; (i < kette.size()) && (unterSatz != null); i++)
			unterSatz = unterSatz.getSubSatz((FeldDeskriptorInterface) kette.get(i));
		return unterSatz;
		}
	
	// Member ----------------------------------------------------------------
	
	private FeldDeskriptorInterface vorgaenger;
	private FeldDeskriptor feldDeskriptor;
	private int[] indizes;
	}
