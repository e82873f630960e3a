/*
 * Declares the lookups for the short and long error texts, the correction hints and the labels of
 * Merkmale, TBFelder and Pruefungen. Each error text and each hint has a String accessor and a
 * matching accessor that returns a MetaProgram.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;

/**
 * Source of the texts that generated code reports for Merkmale, fields and Pruefungen.
 */
public interface TextResource {
	/**
	 * For a Merkmal, each of the three text kinds comes as a String accessor and a MetaProgram
	 * accessor. The Pruefung overloads further down repeat the same six.
	 */
	String getFehlertextKurz(MetaCustomMerkmal merkmal);
	MetaProgram getFehlertextKurzProgram(MetaCustomMerkmal merkmal);
	String getFehlertextLang(MetaCustomMerkmal merkmal);
	MetaProgram getFehlertextLangProgram(MetaCustomMerkmal merkmal);
	String getKorrekturhinweis(MetaCustomMerkmal merkmal);
	MetaProgram getKorrekturhinweisProgram(MetaCustomMerkmal merkmal);
	String getBezeichnung(MetaCustomMerkmal merkmal);
	/**
	 * A TBFeld has only a label here and no error texts.
	 */
	String getBezeichnung(MetaCustomTBFeld feld);
	String getFehlertextKurz(MetaCustomPruefung pruefung);
	MetaProgram getFehlertextKurzProgram(MetaCustomPruefung pruefung);
	String getFehlertextLang(MetaCustomPruefung pruefung);
	MetaProgram getFehlertextLangProgram(MetaCustomPruefung pruefung);
	String getKorrekturhinweis(MetaCustomPruefung pruefung);
	MetaProgram getKorrekturhinweisProgram(MetaCustomPruefung pruefung);
}
