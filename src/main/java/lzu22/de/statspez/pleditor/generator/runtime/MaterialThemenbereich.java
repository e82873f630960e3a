package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.MaterialDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.ReferenzDateiInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * A reference material (PLMaterial), read through the ReferenzDateiInterface of the context's
 * PlausiKontext. Its rows are flat and address their fields by DSB name (EF1, EF2, ...). An
 * instance from getInstance stands for one row, counted from 1.
 */
public class MaterialThemenbereich implements MaterialDeskriptorInterface
	{
	public MaterialThemenbereich(String lMaterialName)
		{materialName = lMaterialName;}
	
	/**
	 * The row with the given index (the first index counts).
	 */
	public MaterialThemenbereich getInstance(int[] lIndizes)
		{
		MaterialThemenbereich instanz = new MaterialThemenbereich(materialName);
		instanz.materialDSBName = materialDSBName;
		instanz.refDatVersion = refDatVersion;
		instanz.indizes = lIndizes;
		return instanz;
		}
	
	/**
	 * True when a row holds the values in the given fields.
	 */
	public boolean wertKombinationGueltig(PlausiRuntimeContext lContext, Value[] werte, 
										  FeldDeskriptorInterface[] felder)
		{
		try
			{return getReferenzDateien(lContext).wertKombinationGueltig(werte, felder, null, this);}
		catch (NoSuchFieldException e)
			{throw new RuntimeException(e.getMessage(), e);}
		}
	
	/**
	 * The rows that pass the filter (null: all rows), without a selected field.
	 */
	public Material gibSaetzeGefiltert(PlausiRuntimeContext lContext, SatzFilter filter)
		{return new Material(getSaetze(lContext, filter), null);}
	
	/**
	 * The row of this instance, null when the material has no such row.
	 */
	public Material getSatz(PlausiRuntimeContext lContext)
		{
		SatzInterface[] saetze = getSaetze(lContext, null);
		int index = ((indizes != null) && (indizes.length > 0)) ? indizes[0] : 1;
		if ((saetze == null) || (index < 1) || (index > saetze.length))
			return null;
		return new Material(new SatzInterface[] {saetze[index - 1]}, null);
		}
	
	// MaterialDeskriptorInterface -------------------------------------------
	
	public void setMaterialName(String lMaterialName)
		{materialName = lMaterialName;}
	
	public String getMaterialName()
		{return materialName;}
	
	public void setMaterialDSBName(String lMaterialDSBName)
		{materialDSBName = lMaterialDSBName;}
	
	public String getMaterialDSBName()
		{return materialDSBName;}
	
	public void setRefDatVersion(String lRefDatVersion)
		{refDatVersion = lRefDatVersion;}
	
	public String getRefDatVersion()
		{return refDatVersion;}
	
	// Hilfsmethoden ---------------------------------------------------------
	
	private SatzInterface[] getSaetze(PlausiRuntimeContext lContext, SatzFilter filter)
		{
		try
			{return getReferenzDateien(lContext).gibSaetzeGefiltert(null, filter, this);}
		catch (NoSuchFieldException e)
			{throw new RuntimeException(e.getMessage(), e);}
		}
	
	private static ReferenzDateiInterface getReferenzDateien(PlausiRuntimeContext lContext)
		{
		if ((lContext.getPlausiKontext() == null) || (lContext.getPlausiKontext().getReferenzDateien() == null))
			throw new RuntimeException("keine Referenzdateien im PlausiKontext");
		return lContext.getPlausiKontext().getReferenzDateien();
		}
	
	// Member ----------------------------------------------------------------
	
	private String materialName;
	private String materialDSBName;
	private String refDatVersion = DEFAULT_REFDAT_VERSION;
	private int[] indizes;
	}
