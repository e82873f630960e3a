package lzu22.de.statspez.pleditor.generator.runtime;

import java.io.Serializable;

/**
 * Static description of a field: its names in the Themenbereich (TB) and in the
 * Datensatzbeschreibung (DSB), its type and its mask. Field types are the codes of
 * SupportLib.checkType: 0 Ganzzahl, 2 Kommazahl, 3 Zeichenkette, 4 Wahrheitswert, 5 Datum,
 * 7 Struktur, 8 Kategorie.
 */
public class FeldDeskriptor implements Serializable
	{
	public FeldDeskriptor(String lFeldNameTB, String lFeldNameDSB, int lFeldTyp, String lMaske)
		{
		feldNameTB = lFeldNameTB;
		feldNameDSB = lFeldNameDSB;
		feldTyp = lFeldTyp;
		maske = lMaske;
		}
	
	public String getFeldNameTB()
		{return feldNameTB;}
	
	public void setFeldNameTB(String lFeldNameTB)
		{feldNameTB = lFeldNameTB;}
	
	public String getFeldNameDSB()
		{return feldNameDSB;}
	
	public void setFeldNameDSB(String lFeldNameDSB)
		{feldNameDSB = lFeldNameDSB;}
	
	public int getFeldTyp()
		{return feldTyp;}
	
	public String getMaske()
		{return maske;}
	
	public void setMaske(String lMaske)
		{maske = lMaske;}
	
	private String feldNameTB;
	private String feldNameDSB;
	private int feldTyp;
	private String maske;
	}
