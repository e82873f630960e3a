package lzu22.de.statspez.pleditor.generator.runtime.refdat.csv;

import java.util.Map;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.WertNichtTypgerechtException;

/**
 * Implementierung für einen normalen EF-Satz
 */
public class EinfacherEFSatz implements SatzInterface {

	private Map mapping;
	private String[] werte;
	
	/**
	 * Ein Satz, der die EF-Felder als Array von Zeichenketten speichert und so u.a.
	 * bei der Durchführung von Plausis verwendet werden kann.
	 * @param werte Array von Zeichenketten mit Feldwerten
	 */
	public EinfacherEFSatz(String[] werte) {
		this(werte, null);
	}
	
	
	/**
	 * Ein Satz, der die EF-Felder als Array von Zeichenketten speichert und so u.a.
	 * bei der Durchführung von Plausis verwendet werden kann.
	 * Das Mapping liefert eine Zuordnung des Feldnamens (1. String) auf den DSB-Feldnamen (2. String),
	 * falls der Felddeskriptor keinen DSB-Feldnamen enthält.
	 * @param werte Werte 
	 * @param mapping Zuordnung von Feldnamen auf DSB-Feldnamen
	 */
	public EinfacherEFSatz(String[] werte, Map mapping) {
		// Keeps the caller's array itself, so later changes to it show up in this record. A null
		// mapping means only descriptors with a DSB name can be resolved.
		this.werte = werte;
		this.mapping = mapping;
	}
	
	public int getLaenge (FeldDeskriptorInterface feldDeskriptor,int[] indizes)
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		return 0;
	}
	
	
	/** 
	 * [Interface "SatzInterface"]
	 * Testet, ob ein Feld einen Wert enthält.
	 * @param feldDeskriptor Feld, das geprüft werden soll.
	 * @return liefert true, wenn das Feld gesetzt ist. 
	 * @throws NoSuchFieldException wenn die Informationen zur Feldposition im Exemplar
	 *    nicht gefunden werden. 
	 * @throws ArrayIndexOutOfBoundsException wenn kein Arrayelement mit oder ohne Index
	 *    gefunden wird. 
	 */
	public boolean hatWert(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException, 
			ArrayIndexOutOfBoundsException{
		boolean erg = false;
		String wert = getValue(feldDeskriptor);
		if((wert != null) && (wert.length() > 0)) {
			erg = true;
		}
		return erg;
	}
	
	/** 
	 * [Interface "SatzInterface"]
	 * Liefert den Feldwert als String zurück.
	 * @param feldDeskriptor Feld, dessen Wert geliefert werden soll.
	 * @return liefert den Wert des Feldes als String zurück. 
	 * @throws NoSuchFieldException wenn die Informationen zur Feldposition im Exemplar
	 *    nicht gefunden werden. 
	 * @throws ArrayIndexOutOfBoundsException wenn kein Arrayelement mit oder ohne Index
	 *    gefunden wird. 
	 */
	public String getString(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException, 
		ArrayIndexOutOfBoundsException,WertNichtTypgerechtException{
		return getValue(feldDeskriptor);
	}

	/** 
	 * Das Setzen von Werten wird nicht unterstützt; die Methode tut nichts.
	 */
	public void setString(FeldDeskriptorInterface feldDeskriptor,String neuerWert)
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException{}

	public long getLong(FeldDeskriptorInterface feldDeskriptor) 
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException, 
			WertNichtTypgerechtException{
		long erg = 0;
		String wert = getValue(feldDeskriptor);
		try {
			// Long.parseLong rejects null, whitespace and non-digits. All of these are reported as
			// NoSuchFieldException, not WertNichtTypgerechtException.
			erg = Long.parseLong(wert);
		} catch (Exception e) {
			throw new NoSuchFieldException("Wert \"" + wert + "\" des Feldes " + feldDeskriptor.getFeldNameTB() + " kann nicht in eine Zahl konvertiert werden.");
		}
		return erg;
	}

	public void setLong(FeldDeskriptorInterface feldDeskriptor,long neuerWert) 
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException {}

	public double getDouble(FeldDeskriptorInterface feldDeskriptor) 
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException, 
			WertNichtTypgerechtException{
		double erg = 0;
		String wert = getValue(feldDeskriptor);
		try {
			// Double.parseDouble trims surrounding whitespace and throws on null. Failures are
			// reported the same way as in getLong.
			erg = Double.parseDouble(wert);
		} catch (Exception e) {
			throw new NoSuchFieldException("Wert \"" + wert + "\" des Feldes " + feldDeskriptor.getFeldNameTB() + " kann nicht in eine Kommazahl konvertiert werden.");
		}
		return erg;
	}

	public void setDouble(FeldDeskriptorInterface feldDeskriptor,
		double neuerWert) throws NoSuchFieldException, ArrayIndexOutOfBoundsException
	{}

	public boolean getBool(FeldDeskriptorInterface feldDeskriptor) 
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException, 
			WertNichtTypgerechtException{
		return false;
	}

	public void setBool(FeldDeskriptorInterface feldDeskriptor,boolean neuerWert)
		throws NoSuchFieldException, ArrayIndexOutOfBoundsException {}
	
	/** 
	 * Das Löschen von Werten wird nicht unterstützt; die Methode tut nichts.
	 * @param feldDeskriptor Feld, das gelöscht werden soll
	 */
	public void setLeerWert(FeldDeskriptorInterface feldDeskriptor)
		   throws NoSuchFieldException, ArrayIndexOutOfBoundsException {}
	
	/**
	 * Subsätze werden nicht unterstützt; liefert immer null.
	 * @param satzFeldDeskriptor eine Identifikation des Satzes im Original-Satz.
	 */
	public SatzInterface getSubSatz(FeldDeskriptorInterface satzFeldDeskriptor) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
		return null;
	}


	/** 
	 * Bestimmt die Indexposition eines Feldes im Array der Werte aus dem
	 * DSB-Feldnamen (EFn). 
	 * @param feldDeskriptor Feld, das geprüft werden soll.
	 * @return Indexposition des Feldes im Array der Werte. 
	 * @throws NoSuchFieldException wenn die Informationen zur Feldposition im Exemplar
	 *    nicht gefunden werden. 
	 */
	public int getFieldIndex(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException {
		int index = -1;
		if(feldDeskriptor != null) {
			String dsbFieldName = feldDeskriptor.getFeldNameDSB();
			// The DSB name takes precedence. The mapping is consulted only when it is null or
			// empty, and its key is the TB field name.
			if(((dsbFieldName == null) || (dsbFieldName.length()==0)) && (this.mapping != null)) {
				dsbFieldName = (String)mapping.get(feldDeskriptor.getFeldNameTB());
			}
			if((dsbFieldName != null) && (dsbFieldName.length() > 0)) {
				// The prefix check is case-sensitive, so "ef3" is rejected.
				if(dsbFieldName.startsWith("EF")) {
					try {
						// "EF3" gives index 2. "EF" alone leaves an empty number and throws. "EF0"
						// gives -1, which getValue rejects as out of range.
						index = Integer.parseInt(dsbFieldName.substring(2)) - 1; // Array fängt mit 0 an als EF mit 1.
					} catch (java.lang.NumberFormatException nfe) {
						throw new NoSuchFieldException("Nummer des DSB-Feld (EFn) kann nicht abgetrennt werden:" + dsbFieldName);							
					}
				} else {
					throw new NoSuchFieldException("DSB-Feld beginnt nicht mit EF.");							
				}
			} else {
				throw new NoSuchFieldException("Kein DSB-Feld vorgegeben.");					
			}
		} else {
			throw new NoSuchFieldException("Leerer Felddeskriptor vorgegeben.");	
		}
		return index;
	}

	
	
	/**
	 * Liefert den Inhalt eines EF-Feldes als String
	 * @param feldDeskriptor Feld, mit dem auf das Feld verwiesen wird.
	 * @return Inhalt des angegebenen Feldes
	 * @throws NoSuchFieldException wenn die Informationen zur Feldposition im Exemplar
	 *    nicht gefunden werden. 
	 */
	protected String getValue(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException {
		String erg = null;
		// Null or empty value arrays throw instead of returning null. hatWert is false when the
		// stored element is null or empty.
		if(werte != null) {
			if(werte.length > 0) {
				// Bestimme die Position des Feldes: 
				int index = getFieldIndex(feldDeskriptor);
				// Rows with fewer values than the field count throw here rather than returning
				// null.
				if((index >= 0) && (index < werte.length)) {
					erg = werte[index];
				} else {
					throw new NoSuchFieldException("Feld " + feldDeskriptor.getFeldNameTB() + " (" +
							feldDeskriptor.getFeldNameDSB() + ") mit Index " + index + " bei " + werte.length +
							" Werten nicht vorhanden.");						
				}
			} else {
				throw new NoSuchFieldException("Werte leer.");				
			}
		} else {
			throw new NoSuchFieldException("Keine Werte vorhanden.");
		}
		return erg;
	}


	
}
