package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Field description with a Bezeichnung; PL_VARIABLE as Bezeichnung marks a PL variable rather
 * than a record field.
 */
public class FeldDeskriptorExt extends FeldDeskriptor
	{
	public static final String PL_VARIABLE = "###PL-VARIABLE###";
	
	public FeldDeskriptorExt(String lFeldNameTB, String lFeldNameDSB, int lFeldTyp, String lMaske, 
							 String lFeldBezeichnung)
		{
		super(lFeldNameTB, lFeldNameDSB, lFeldTyp, lMaske);
		feldBezeichnung = lFeldBezeichnung;
		}
	
	public String getFeldBezeichnung()
		{return feldBezeichnung;}
	
	private String feldBezeichnung;
	}
