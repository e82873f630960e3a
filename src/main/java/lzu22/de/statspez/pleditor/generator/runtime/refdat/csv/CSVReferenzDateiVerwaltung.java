package lzu22.de.statspez.pleditor.generator.runtime.refdat.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;
import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.MaterialDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.WertNichtTypgerechtException;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.AbstractReferenzDateiZugriff;

/**
 * Referenz-Dateiverwaltung, die Referenzdateien im 
 * csv-Format verarbeitet.
 * Dateinamenskonventionen:
 * <ul>
 * <li>Die Datei mit dem Namen "Material.refdat" wird für das Material "Material" geöffnet.</li>
 * <li>Dateinamenserweiterung: .refdat (kann mit setRefdatFileExtension geändert werden)</li>
 * </ul>
 * Es wird angenommen, dass die Referenzdateien in Resource-Verzeichnis gespeichert werden. 
 * 
 */
public class CSVReferenzDateiVerwaltung extends AbstractReferenzDateiZugriff {

	/** Trennzeichen für Pfade im Ressource-Verzeichnis */
	public static final String PATH_SEP = "/";

	/** Standard-Dateinamenserweiterung */
	public static final String DEFAULT_REFDAT_FILE_EXTENSION = ".refdat";
	
	/** Standard-Trennzeichen für csv-Dateien */
	public static final String DEFAULT_CSV_SPLIT_STRING = ";";

	/** Standardpfad für das Ressource-Verzeichnis der CSV-Dateien */
	public static final String DEFAULT_RES_PATH = PATH_SEP;
	
	/** Pfad des Ressource-Verzeichnisses, von dem die Referenzdateien gelesen werden */
	protected String resourcePath = DEFAULT_RES_PATH;

	/** Dateinamenserweiterung für die Referenzdateien */
	protected String refdatFileExtension = DEFAULT_REFDAT_FILE_EXTENSION;
	
	/** Wird für die Verarbeitung der Zeilen als Trennzeichen benutzt */
	protected String csvSplitString = DEFAULT_CSV_SPLIT_STRING;
	
	/** Speichert die Referenzdateiinhalte pro Material */
	protected HashMap referenzDateiHashMap = new HashMap();
	
	/** Speichert die Feldwerte der Referenzdateiinhalte pro Material */
	protected HashMap referenzDateiFeldwerteHashMap = new HashMap();
	
	
	/**
	 * Erzeugt eine Referenzdazeizugriffsklasse, die Referenzdateien im
	 * csv-Format mit der Namenserweiterung ".refdat" verarbeitet.
	 * Das Ressource-Verzeichnis wird auf "/" gesetzt. 
	 */
    public CSVReferenzDateiVerwaltung() {
    }
    
	
	/**
	 * Erzeugt eine Referenzdateiverwaltung.
	 * @param resourcePath (relativer) Pfadname des Ressource-Verzeichnisses, von
	 *   dem die Referenzdateien gelesen werden
	 */
	public CSVReferenzDateiVerwaltung(String resourcePath) {
		this();
		this.resourcePath = resourcePath;
		// A null or empty path falls back to "/". Otherwise a trailing "/" is ensured, for example
		// "daten" becomes "daten/".
		if((this.resourcePath==null) || (this.resourcePath.length()==0)) {
			this.resourcePath = DEFAULT_RES_PATH;
		} else {
			// Wenn der Ressoucen-Pfadname nicht mit "/" endet, muss das "/" angefügt werden.
			if(!this.resourcePath.endsWith(PATH_SEP)) {
				this.resourcePath = this.resourcePath + PATH_SEP;
			}
		}
	}
	
	
	/**
	 * Liefert ein Zeichen, das als Trenner zum Aufsplitten einer Referenzdatei-csv-Zeile
	 * verwendet wird.
	 * @return ein String mit den Trennzeichen.
	 */
	public String getCsvSplitString() {
		return csvSplitString;
	}
	
	
	
	/**
	 * Setzt den String mit den Trennzeichen, der zum Aufsplitten einer Referenzdatei-csv-Zeile
	 * verwendet wird.
	 * @param csvSplitString  String mit den Trennzeichen einer Referenzdatei-csv-Zeile 
	 */
	public void setCsvSplitString(String csvSplitString) {
		this.csvSplitString = csvSplitString;
	}

	
	/**
	 * Liefert die Erweiterung für Referenzdateinamen, nach denen gesucht wird.
	 * @return die String-Endung für Referenzdateinamen, nach denen gesucht wird.
	 * Ist die "Endung" leer, werden alle Dateinamen als Referenzdateinamen akzeptiert.
	 */
	public String getRefdatFileExtension() {
		return refdatFileExtension;
	}
	
	
	/**
	 * Setzt die Erweiterung für Referenzdateinamen, nach denen gesucht wird.
	 * @param refdatFileExtension die String-Endung für Referenzdateinamen, nach denen gesucht wird.
	 * Ist die "Endung" leer, können alle Dateinamen als Namen für Referenzdateien verwendet werden.
	 */
	public void setRefdatFileExtension(String refdatFileExtension) {
		this.refdatFileExtension = refdatFileExtension;
	}

	
	
	// -------------------------------------------------------------------------------
	//   Interface: AbstractReferenzDateiZugriff
	// -------------------------------------------------------------------------------
	
	
	/**
	 * Liefert true, wenn eine Referenzdatei zu dem angegebenen Material gefunden wird.
	 * @param material Deskriptor für das Datenmaterial
	 * @return true, wenn eine Referenzdatei zu dem angegebenen Material gefunden wird.
	 */
	public boolean liefertDenZugriffAuf(MaterialDeskriptorInterface material) {
		// Reads and caches the file as a side effect. Any failure, including a missing file,
		// yields false instead of an exception.
		boolean erg = false;
		try {
			Vector referenzDatei = getReferenzDatei(material);
			if(referenzDatei != null) {
				erg = true;
			}
		} catch(Exception e) {
			erg = false;
		}
		return erg;
	}
	
	
	
	/**
	 * Liefert einen Vector mit allen Referenzdatensätzen eines Materials als EinfacherEFSatz.
	 * @param material Deskriptor des Materials, für das ein Satz gesucht wird
	 * @return ein Vector mit allen Referenzdatensätzen eines Materials.
	 * @throws NoSuchFieldException wenn die Referenzdatei nicht gelesen werden kann.
	 */
	private Vector getReferenzDatei(MaterialDeskriptorInterface material) throws java.lang.NoSuchFieldException {
		// Es wird ein Vector erzeugt, in dem für jeden Referenzdateisatz ein EinfacherEFSatz
		// abgelegt wird. Die Zeilen werden einmal gelesen und pro Material zwischengespeichert.
		Vector referenzDatei =  (Vector)referenzDateiHashMap.get(this.getMaterialBezeichner(material));
		// Cache key is the material name, which is null for a null material. HashMap accepts that
		// key, and the resource name then contains "null".
		if(referenzDatei == null) {
			referenzDatei = new Vector();
			BufferedReader in = null;
			try {
				// Einlesen
				in = new BufferedReader(
						new InputStreamReader(
								this.getClass().getResourceAsStream(resourcePath +  // resourcePath muss mit "/" enden
										this.getMaterialBezeichner(material) + 
										refdatFileExtension)));
				String line = null;
				while((line = in.readLine()) != null) {
					 // split treats csvSplitString as a regular expression, so separators with
					 // regex meaning must be escaped. The limit -1 keeps trailing empty values:
					 // "a;b;;" gives ["a","b","",""].
					 String[] werte = line.split(csvSplitString, -1);
					 if(werte != null && werte.length > 0) {
						// Rows whose first value is empty are skipped. This covers blank lines,
						// since "" splits to [""], and lines that begin with the separator.
						if((werte[0] != null) && (werte[0].length() > 0)) {
							referenzDatei.addElement(new EinfacherEFSatz(werte));
						}
					 }
				}
			} catch(Exception e) {
				e.printStackTrace();
				throw new NoSuchFieldException(
						"Referenzdatei \"" +  this.getMaterialBezeichner(material) + "\" konnte im Ressource-Pfad " + 
						resourcePath + " nicht gelesen werden: " + e.getMessage()); 
			} finally {
				if(in != null) {
					try {
						in.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The vector is cached only after the whole file was read. A failed read throws before
			// this point, so the next call tries again instead of finding a half-filled entry.
			referenzDateiHashMap.put(this.getMaterialBezeichner(material), referenzDatei);
		}
		return referenzDatei;
	}
	
	
	/**
	 * Liefert ein HashSet alle Feldwerte eines in einer Referenzdatei vorkommenden Feldes
	 * @param material Deskriptor für das Material
	 * @param feld Deskriptor des Feldes dessen Wertmenge benötigt wird
	 * @return ein HashSet alle Feldwerte eines in einer Referenzdatei vorkommenden Feldes
	 * @throws NoSuchFieldException wenn die Referenzdatei nicht gelesen werden kann oder
	 *    das Feld nicht gefunden wird.
	 */
	private HashSet getAlleFeldwerte(MaterialDeskriptorInterface material, FeldDeskriptorInterface feld) throws java.lang.NoSuchFieldException {
		// zuerst wird die Liste der Werte pro Material benötigt.
		// In diese Liste werden die Wertmengen pro Feld eingetragen.
		// Damit diese nur einmal bestimmt werden, werden sie zwischengespeichert.
		HashMap referenzDateiWerte =  (HashMap)referenzDateiFeldwerteHashMap.get(this.getMaterialBezeichner(material));
		// Two-level cache: material name, then TB field name, then the set of distinct values. The
		// outer entry is created before the file is read, so a read error leaves only an empty
		// inner map.
		if(referenzDateiWerte == null) {
			referenzDateiWerte = new HashMap();
			referenzDateiFeldwerteHashMap.put(this.getMaterialBezeichner(material),referenzDateiWerte);
		}
		
		// Wertmenge bestimmen
		HashSet referenzDateiFeldwerte = (HashSet)referenzDateiWerte.get(feld.getFeldNameTB());
		if(referenzDateiFeldwerte == null) {
			// Menge der verschiedenen vorkommenden Werte bauen: 
			referenzDateiFeldwerte = new HashSet();
			Vector referenzDatei = getReferenzDatei(material);
			if(referenzDatei != null) {
				for(int i=0; i<referenzDatei.size(); i++) {
					EinfacherEFSatz satz = (EinfacherEFSatz)referenzDatei.get(i);
					try {
						// NoSuchFieldException from a row that is too short is not caught here. It
						// aborts building the set, and nothing is cached for this field.
						String wert = satz.getString(feld);
						if((wert != null) && (!referenzDateiFeldwerte.contains(wert))) {
							referenzDateiFeldwerte.add(wert);
						}
					} catch(WertNichtTypgerechtException e) {
						// nicht behandeln, weil getString immer einen String liefert
						e.printStackTrace();
					}
				}
			}
			referenzDateiWerte.put(feld.getFeldNameTB(), referenzDateiFeldwerte);
		}
		return referenzDateiFeldwerte;
	}

	
	
	/** 
	 * Prüft, ob eine Wertkombination gültig ist. 
	 * Das Untersuchungsmuster lautet: Satz ist 0-n-mal in der Datei enthalten, es wird ein Satz gesucht,
	 * bei dem alle Werte mit den vorgegebenen identisch sind.
	 * @param werte Werte, deren Kombination auf Gültigkeit geprüft werden muss
	 * @param felder Deskriptoren, welche Felder geprüft werden müssen
	 * @param filter Prüfkriterium, Datensätze die aufgrund ihrer anderen Feldwerte einbezogen werden sollen. null wird als "immer erfüllt" interpretiert.
	 * @param material Deskriptor für das Material, für das die Prüfung gelten soll
	 * @return gibt es in der Datei einen Satz, bei dem die Feldwerte der gewählten Felder 
	 *    übereinstimmen?
	 * @throws NoSuchFieldException wenn die Referenzdatei nicht gelesen werden kann oder
	 *    ein Felddeskriptor nicht verwendet werden kann.
	 */
	public boolean wertKombinationGueltig(Value[] werte, FeldDeskriptorInterface[] felder, SatzFilter filter, MaterialDeskriptorInterface material) throws java.lang.NoSuchFieldException {
		boolean wertKombinationGueltig = false;

		// noetige Pruefungen und Warnmeldungen: 
		if(prüfeParameterWertKombinationGueltig(werte, felder, filter, material)){

			// Ein spezieller, optimierbarer Fall ist:
			//   keine Filterbedingungen, nur ein Feld, die Werte bestehen aus einem String
			if((werte.length == 1)
			 &&((filter == null) || (filter.getFilterBedingungen() == null) || (filter.getFilterBedingungen().length == 0))){
				// Speichere die Wertmengen pro Material, weil diese vielfach gebraucht werden: 
				// In diese Liste werden die Wertmengen pro Feld eingetragen.
				// Damit diese nur einmal bestimmt werden, werden sie zwischengespeichert.
				HashSet referenzDateiFeldwerte = getAlleFeldwerte(material,felder[0]);
				String wert = werte[0].asString();
				wertKombinationGueltig = ((referenzDateiFeldwerte != null) && referenzDateiFeldwerte.contains(wert));
			} else {
				// der allgemeine Fall: durchsuche die gefilterte Referenzdatei:
				EinfacherEFSatz[] saetzeGefiltert = (EinfacherEFSatz[])this.gibSaetzeGefiltert(felder, filter, material);
				// null bedeutet: keine Sätze gefunden
				if(saetzeGefiltert != null) {
					for(int i=0; i<saetzeGefiltert.length; i++) {
						boolean wertKombinationGefunden = true;
						EinfacherEFSatz satz = saetzeGefiltert[i];
						// werte[j] belongs to felder[j] by position. A record matches only if
						// every listed field is equal. The first matching record ends the search.
						for(int j=0; j<felder.length; j++) {
							if(felder[j] instanceof FeldDeskriptorImpl) {
								FeldDeskriptorImpl refdatFeldDeskriptor = (FeldDeskriptorImpl)felder[j];
								Value refdatWert = refdatFeldDeskriptor.getValueFrom(satz);
								Value vergleichsWert = werte[j];
								if(refdatWert.ne(vergleichsWert)) {
									wertKombinationGefunden = false;
									break;
								}
							} else {
								// Only thrown once a record is examined, so with no matching
								// records a wrong descriptor type goes unnoticed.
								throw new java.lang.NoSuchFieldException("Felddeskriptor f\u00fcr Feld \"" + felder[j].getFeldNameTB() + "\" nicht FeldDeskriptorImpl.");
							}
						}
						if(wertKombinationGefunden) {
							wertKombinationGueltig = true;
							// Nicht weiter suchen: 
							break;
						}
					}
				}
			}
		}
		return wertKombinationGueltig;
	}
	
	
	
	/**
	 * Liefert eine gefilterte Referenzdatei für ein Material als Array von Sätzen.
	 * Ist der Filter leer, werden alle Sätze der Referenzdatei zurückgeliefert. Eventuell
	 * können keine Sätze gefunden werden, was aber ein gültiges Ergebnis ist.
	 * @param felder Deskriptoren der Felder, die ausgelesen werden sollen.
	 * @param filter Satzfilterbedingungen, die nur Sätze mit bestimmten Feldwerten liefern.
	 * @param material Deskriptor für ein Material 
	 * @return Feld mit allen Datensätzen der Liste, die den Filter erfüllen, oder null, wenn keine gefunden werden.
	 * @throws NoSuchFieldException, wenn keine Referenzdatei gefunden wird.
	 */
	public SatzInterface[] gibSaetzeGefiltert(FeldDeskriptorInterface[] felder, SatzFilter filter, MaterialDeskriptorInterface material) throws java.lang.NoSuchFieldException {
		Vector referenzDatei = getReferenzDatei(material);
		Vector saetzeGefiltert = null;
		
		// With a null filter or no conditions, the cached vector itself is used. The caller still
		// receives a fresh array from toArray.
		if((filter != null) && (filter.getFilterBedingungen() != null) && (filter.getFilterBedingungen().length != 0)) {
			// Es muss gefiltert werden
			saetzeGefiltert = new Vector();
			for(int i=0; i<referenzDatei.size(); i++) {
				EinfacherEFSatz satz = (EinfacherEFSatz)referenzDatei.get(i);
				// Pruefe die Filter-Bedingungen für alle Sätze:
				boolean aufnehmen = true;
				SatzFilter.FilterBedingung[] bedingungen = null; 
				if(filter != null) {
					bedingungen = filter.getFilterBedingungen();
				}
				if((bedingungen != null) && (bedingungen.length > 0)) {
					// All conditions must hold (AND). The loop stops at the first condition that
					// fails.
					for(int j=0; (j<bedingungen.length) && aufnehmen; j++) {
						if(bedingungen[j].feld instanceof FeldDeskriptorImpl) {
							FeldDeskriptorImpl refdatFeldDeskriptor = (FeldDeskriptorImpl)bedingungen[j].feld;
							Value refdatWert = refdatFeldDeskriptor.getValueFrom(satz);
							Value vergleichsWert = bedingungen[j].vergleichsWert;
							// Codes 1 to 6 are the only operators handled. Any other code leaves
							// aufnehmen at true, so an unknown operator counts as fulfilled and
							// does not exclude the record.
							switch(bedingungen[j].operator) {
							case SatzFilter.OPERATOR_EQUAL: // gleich
								aufnehmen = refdatWert.eq(vergleichsWert);
								break;
							case SatzFilter.OPERATOR_LT: // kleiner
								aufnehmen = refdatWert.lt(vergleichsWert);
								break;
							case SatzFilter.OPERATOR_GT: // größer
								aufnehmen = refdatWert.gt(vergleichsWert);
								break;
							case SatzFilter.OPERATOR_NOT_EQUAL: // ungleich
								aufnehmen = refdatWert.ne(vergleichsWert);
								break;
							case SatzFilter.OPERATOR_LE: // kleiner oder gleich
								aufnehmen = refdatWert.le(vergleichsWert);
								break;
							case SatzFilter.OPERATOR_GE: // größer oder gleich
								aufnehmen = refdatWert.ge(vergleichsWert);
								break;
							}
						} else {
							throw new java.lang.NoSuchFieldException("Felddeskriptor f\u00fcr Referenzdateifeld \"" + 
									bedingungen[j].feld.getFeldNameTB() + "\" nicht FeldDeskriptorImpl.");
						}
					}
				}
				if(aufnehmen) {
					saetzeGefiltert.addElement(satz);
				}
			}
		} else { // if(filterbedingungen vorhanden)
			// es muss kein Filter angewendet werden
			saetzeGefiltert = referenzDatei;
		}
		// Umformung in ein Array von Sätzen:
		if(saetzeGefiltert.size() == 0) {
			// Das Suchergebnis ist voellig in Ordnung, ein Satz darf auch nicht gefunden worden sein.
			return null;
		} else {
			// The typed array argument makes the cast to EinfacherEFSatz[] valid. An empty result
			// is returned as null instead, and callers test for null rather than length 0.
			return (EinfacherEFSatz[])saetzeGefiltert.toArray(new EinfacherEFSatz[0]);
		}
	}
	

	
	/**
	 * Liefert einen dem Argument entsprechenden (optionalen) String-Bezeichner für ein Material. 
	 * z.B. Dateiname oder Materialbezeichnung. Kann null liefern.
	 */
	protected String getMaterialBezeichner(MaterialDeskriptorInterface material) {
		String materialbezeichner = null;
		if(material != null) {
			materialbezeichner = material.getMaterialName();
		}
		return materialbezeichner;
	}


	// -------------------------------------------------------------------------------
	//   Ende: Interface: AbstractReferenzDateiZugriff
	// -------------------------------------------------------------------------------


	/**
	 * Die aktuelle Version einer Referenzdatei wird von dieser Implementierung nicht geliefert.
	 * @param refdatName Dateiname der Referenzdatei oder ein gleichwertiger Bezeichner, mit dem eine Referenzdatei gewählt werden kann.
	 * @return immer null.
	 */
	public String getAktuelleVersion(String refdatName) {
		return null;
	}
	
	
	/**
	 * Liefert eine Beschreibung der Referenzdateien, für die dieses Referenzdateiinterface 
	 * Zugriffe bereitstellen kann, als String-Array mit einem Element.
	 * @return Beschreibung der Referenzdateien aus Dateinamenserweiterung und Ressource-Pfad.
	 */
	public String[] getReferenzdateien() {
		// Example with the defaults: "Alle *.refdat-Dateien im Ressource-Pfad /".
		return new String[]{"Alle *" + refdatFileExtension + "-Dateien im Ressource-Pfad " + resourcePath};
	}
	
	
}
