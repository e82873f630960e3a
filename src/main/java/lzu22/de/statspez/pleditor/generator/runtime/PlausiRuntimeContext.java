package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * State of one run: the record, the PlausiKontext and the access flags.
 */
public class PlausiRuntimeContext
	{
	public PlausiRuntimeContext(BasePlausi plausi)
		{plausi.init(this);}
	
	public ValueFactory valueFactory()
		{return ValueFactory.instance();}
	
	public SatzInterface getSatz()
		{return satz;}
	
	public void setSatz(SatzInterface lSatz)
		{satz = lSatz;}
	
	public PlausiKontext getPlausiKontext()
		{return plausiKontext;}
	
	public void setPlausiKontext(PlausiKontext lPlausiKontext)
		{plausiKontext = lPlausiKontext;}
	
	/**
	 * Whether array indices are checked against the declared dimensions (default true).
	 */
	public boolean isCheckArrayIndices()
		{return checkArrayIndices;}
	
	public void setCheckArrayIndices(boolean lCheckArrayIndices)
		{checkArrayIndices = lCheckArrayIndices;}
	
	/**
	 * Whether array lengths come from the declared dimensions instead of the record (default
	 * false).
	 */
	public boolean isReadConstArrayLength()
		{return readConstArrayLength;}
	
	public void setReadConstArrayLength(boolean lReadConstArrayLength)
		{readConstArrayLength = lReadConstArrayLength;}
	
	/**
	 * Whether every field reads as a StringValue (default false).
	 */
	public boolean isAccessValueAsString()
		{return accessValueAsString;}
	
	public void setAccessValueAsString(boolean lAccessValueAsString)
		{accessValueAsString = lAccessValueAsString;}
	
	/**
	 * Called for every field read from the record; does nothing here.
	 */
	public void noteReferencedField(FeldDeskriptorInterface field)
		{}
	
	private SatzInterface satz;
	private PlausiKontext plausiKontext;
	private boolean checkArrayIndices = true;
	private boolean readConstArrayLength = false;
	private boolean accessValueAsString = false;
	}
