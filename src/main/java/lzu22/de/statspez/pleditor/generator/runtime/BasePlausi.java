package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.Logger;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Base class of the generated plausis: the flow of a whole-record or field check, driven by the
 * PlausiDescriptor that the generated init fills.
 */
public abstract class BasePlausi implements PlausiInterface
	{
	public BasePlausi()
		{}

	public abstract void init(PlausiRuntimeContext context);

	protected abstract void doAblauf(PlausiDescriptor.FlowInfo ablaufInfo, PlausiRuntimeContext context, 
									 Object[] initWerte);

	protected abstract PlausiFehler createPlausiFehler(String pruefschluessel);

	public int gesamtPlausi(SatzInterface satz, PlausiKontext kontext)
		{throw notYet();}

	public int feldPlausi(String feldName, SatzInterface satz, PlausiKontext kontext)
		{throw notYet();}

	public int feldPlausiDsb(String feldName, SatzInterface satz, PlausiKontext kontext)
		{throw notYet();}

	public String getPlausiName()
		{throw notYet();}

	public int getPlausiVersion()
		{throw notYet();}

	public String getPlausiVersionString()
		{throw notYet();}

	public String[] getPlausiFelder()
		{throw notYet();}

	public String[] getPlausiAblaeufe()
		{throw notYet();}

	public String[] getPlausiFehlerIds(String merkmalName)
		{throw notYet();}

	public String getSpezifikationsCode(String merkmalName)
		{throw notYet();}

	public PlausiFehler getPlausiFehlerById(String plFehlerId)
		{throw notYet();}

	public FeldDeskriptorInterface getFeldDeskriptor(String name)
		{throw notYet();}

	public FeldDeskriptorInterface getFeldDeskriptorDsb(String feldName)
		{throw notYet();}

	public void setLogger(Logger logger)
		{throw notYet();}

	private static UnsupportedOperationException notYet()
		{return new UnsupportedOperationException("Der Ablauf der Plausi wird mit Issue 5 umgesetzt.");}
	}
