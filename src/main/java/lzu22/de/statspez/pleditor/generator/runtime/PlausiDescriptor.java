package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes a generated plausi: its name and version, the fields of its root Themenbereich with
 * their Merkmale, its flows (PLAblaeufe), the error ids each field can report and the DSB names of
 * its fields. The generated constructor fills it.
 */
public class PlausiDescriptor
	{
	public PlausiDescriptor(String lName, int lVersion)
		{
		name = lName;
		version = lVersion;
		}
	
	public String getName()
		{return name;}
	
	public int getVersion()
		{return version;}
	
	public void addMerkmal(MerkmalInfo merkmal)
		{merkmale.put(merkmal.getName(), merkmal);}
	
	public MerkmalInfo getMerkmal(String merkmalName)
		{return (MerkmalInfo) merkmale.get(merkmalName);}
	
	/**
	 * A field of the root Themenbereich and the Merkmal it is checked against (null for a
	 * structure field).
	 */
	public void addFeld(FeldDeskriptorImpl feld, int[] dimensionen, String merkmalName)
		{
		felder.put(feld.getFeldNameTB(), feld);
		if (dimensionen != null)
			feldDimensionen.put(feld.getFeldNameTB(), dimensionen);
		if (merkmalName != null)
			{
			feldMerkmale.put(feld.getFeldNameTB(), merkmalName);
			addFehlerId(feld.getFeldNameTB(), feld.getFeldNameTB() + "#" + merkmalName);
			}
		}
	
	public FeldDeskriptorImpl getFeld(String feldName)
		{return (FeldDeskriptorImpl) felder.get(feldName);}
	
	/**
	 * The field of that name, as a TopicArray when it has dimensions.
	 */
	public Object getFeldZugriff(String feldName)
		{
		int[] dimensionen = (int[]) feldDimensionen.get(feldName);
		return (dimensionen != null) ? new TopicArray(dimensionen, (TopicField) getFeld(feldName)) : getFeld(feldName);
		}
	
	public String getMerkmalZuFeld(String feldName)
		{return (String) feldMerkmale.get(feldName);}
	
	public String[] getFeldNamen()
		{return (String[]) felder.keySet().toArray(new String[0]);}
	
	public void addFlow(FlowInfo flow)
		{flows.put(flow.getName(), flow);}
	
	/**
	 * The flow of that name; without a name the first one.
	 */
	public FlowInfo getFlow(String flowName)
		{
		if (flowName == null)
			return flows.isEmpty() ? null : (FlowInfo) flows.values().iterator().next();
		return (FlowInfo) flows.get(flowName);
		}
	
	public String[] getFlowNamen()
		{return (String[]) flows.keySet().toArray(new String[0]);}
	
	public void addFehlerId(String feldName, String fehlerId)
		{
		List ids = (List) fehlerIds.get(feldName);
		if (ids == null)
			fehlerIds.put(feldName, ids = new ArrayList());
		ids.add(fehlerId);
		}
	
	public String[] getFehlerIds(String feldName)
		{
		List ids = (List) fehlerIds.get(feldName);
		return (ids != null) ? (String[]) ids.toArray(new String[0]) : new String[0];
		}
	
	/**
	 * The DSB field of that name is the field (path) of the root Themenbereich.
	 */
	public void addDsbFeld(String dsbName, String feldName)
		{dsbFelder.put(dsbName, feldName);}
	
	public String getFeldNameZuDsb(String dsbName)
		{return (String) dsbFelder.get(dsbName);}
	
	/**
	 * Describes one flow (PLAblauf) by its name and its number in the generated doAblauf.
	 */
	public static class FlowInfo
		{
		public FlowInfo(String lName, int lNummer)
			{
			flowName = lName;
			nummer = lNummer;
			}
		
		public String getName()
			{return flowName;}
		
		public int getNummer()
			{return nummer;}
		
		private String flowName;
		private int nummer;
		}
	
	/**
	 * What the check of a field against its Merkmal needs: mask, length, Wertebereich,
	 * Auspraegungsgruppe, the Wertebereich text and the text programs (null where a Merkmal has
	 * none).
	 */
	public static class MerkmalInfo
		{
		public MerkmalInfo(String lName, String lMaske, long lLaenge, String lWertebereich, 
						   ClassificationGroup lKlasse, String lSpezifikationsCode, 
						   BasePlausi.Programm[] lTextProgramme)
			{
			merkmalName = lName;
			maske = lMaske;
			laenge = lLaenge;
			wertebereich = lWertebereich;
			klasse = lKlasse;
			spezifikationsCode = lSpezifikationsCode;
			textProgramme = lTextProgramme;
			}
		
		public String getName()
			{return merkmalName;}
		
		private String merkmalName;
		String maske;
		long laenge;
		String wertebereich;
		ClassificationGroup klasse;
		String spezifikationsCode;
		BasePlausi.Programm[] textProgramme;
		}
	
	// Member ----------------------------------------------------------------
	
	private String name;
	private int version;
	private Map felder = new LinkedHashMap();
	private Map merkmale = new HashMap();
	private Map feldMerkmale = new HashMap();
	private Map feldDimensionen = new HashMap();
	private Map flows = new LinkedHashMap();
	private Map fehlerIds = new HashMap();
	private Map dsbFelder = new HashMap();
	}
