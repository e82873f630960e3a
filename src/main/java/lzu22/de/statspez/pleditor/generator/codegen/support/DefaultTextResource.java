/*
 * Implements TextResource by returning, unchanged, the texts stored on the Merkmal, TBFeld or
 * Pruefung it is given: short and long error text, correction hint and Bezeichnung. For the error
 * texts and the correction hint it also returns the stored MetaProgram. No fallback is applied
 * here, so a null or empty value reaches the caller as it is.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;

public class DefaultTextResource implements TextResource {
	@Override
	public String getFehlertextKurz(MetaCustomMerkmal merkmal)
	{
		return merkmal.getFehlertextKurz();
	}
	
	/**
	 * Returns the MetaProgram the Merkmal stores for its short error text, not the text itself;
	 * callers that need both call both methods.
	 */
	@Override
	public MetaProgram getFehlertextKurzProgram(MetaCustomMerkmal merkmal)
	{
		return merkmal.getFehlerTextKurzProgram();
	}

	@Override
	public String getFehlertextLang(MetaCustomMerkmal merkmal)
	{
		return merkmal.getFehlertextLang();
	}
	
	@Override
	public MetaProgram getFehlertextLangProgram(MetaCustomMerkmal merkmal)
	{
		return merkmal.getFehlerTextLangProgram();
	}

	@Override
	public String getKorrekturhinweis(MetaCustomMerkmal merkmal)
	{
		return merkmal.getKorrekturhinweis();
	}
   
	@Override
	public MetaProgram getKorrekturhinweisProgram(MetaCustomMerkmal merkmal)
	{
		return merkmal.getKorrekturhinweisProgram();
	}

	@Override
	public String getBezeichnung(MetaCustomMerkmal merkmal)
   	{
		// CodegenUtil.getDisplayName falls back to the name when this returns null or empty.
		return merkmal.getBezeichnung();
   	}

	@Override
	public String getBezeichnung(MetaCustomTBFeld feld)
   	{
		return feld.getBezeichnung();
   	}

	@Override
	public String getFehlertextKurz(MetaCustomPruefung pruefung)
	{
		// The Pruefung overloads read the same kinds of text from a MetaCustomPruefung; Java
		// chooses the overload by the argument's static type.
		return pruefung.getFehlertextKurz();
	}
   
	@Override
	public MetaProgram getFehlertextKurzProgram(MetaCustomPruefung pruefung)
	{
		return pruefung.getFehlerTextKurzProgram();
	}

	@Override
	public String getFehlertextLang(MetaCustomPruefung pruefung)
	{
		return pruefung.getFehlertextLang();
	}
   
	@Override
	public MetaProgram getFehlertextLangProgram(MetaCustomPruefung pruefung)
	{
		return pruefung.getFehlerTextLangProgram();
	}

	@Override
	public String getKorrekturhinweis(MetaCustomPruefung pruefung)
	{
		return pruefung.getKorrekturhinweis();
	}
   
	@Override
	public MetaProgram getKorrekturhinweisProgram(MetaCustomPruefung pruefung)
	{
		return pruefung.getKorrekturhinweisProgram();
	}
}
