package lzu22.de.statspez.pleditor.generator.runtime.plausi;

/**
 * Schnittstelle, die von erzeugten Prüfungen implementiert wird.
 *
 */
public interface PlausiInterface {
	/**
	 * Führt eine Plausibilisierung für einen Satz aus.
	 *
	 * @param satz Satz der plausibilisiert wird.
	 * @param kontext Anwendungskontext beim Aufruf der Plausibilisierung.
	 * @return Ergebnis der Plausibilisierung.
	 */
	public int gesamtPlausi(SatzInterface satz, PlausiKontext kontext);
	/**
	 * Führt für einen Satz die Plausibilisierung eines Merkmales aus.
	 *
	 * @param feldName Name des plausibilisierten Merkmales.
	 * @param satz Satz der Plausibilisiert wird.
	 * @param kontext Anwendungskontext beim Aufruf der Plausibilisierung.
	 * @return Ergebnis der Plausibilisierung.
	 */
	public int feldPlausi(String feldName, SatzInterface satz , PlausiKontext kontext);
    /**
     * Führt für einen Satz die Plausibilisierung eines Merkmales aus.
     *
     * @param feldName Name des plausibilisierten Merkmales in Struktur der Datensatzbeschreibung.
     * @param satz Satz der Plausibilisiert wird.
     * @param kontext Anwendungskontext beim Aufruf der Plausibilisierung.
     * @return Ergebnis der Plausibilisierung.
     */
    public int feldPlausiDsb(String feldName, SatzInterface satz , PlausiKontext kontext);
	/**
	 * Liefert den Namen der Plausibilisierung.
	 * @return Plausibilisierungsname.
	 */
	public String getPlausiName();
	/**
	 * Liefert die Version der Plausibilisierung.
	 * @return Plausibilisierungsversion.
	 */
	public int getPlausiVersion();
	/**
	 * Liefert die Version der Plausibilisierung.
	 * @return Plausibilisierungsversion als String.
	 */
	public String getPlausiVersionString();
	/**
	 * Liefert die von dieser Plausibilisierung überprüften Merkmale.
	 * @return String-Array mit Feldnamen.
	 */
	public String[] getPlausiFelder();
	/**
	 * Liefert die Namen der Plausibilisierungabläufe
	 * @return String-Array mit Ablaufnamen.
	 */
	public String[] getPlausiAblaeufe();
	/**
	 * Liefert die Fehler-Ids, die von dieser Plausibilisierung zu einem Merkmal zurückgegeben werden können.
	 * @param MerkmalName Name des Merkmals.
	 * @return String-Array mit Fehler-Ids.
	 */
	public String[] getPlausiFehlerIds(String MerkmalName);
	
	/**
	 * Liefert den Spezifikationscode zu einem Merkmal.
	 * @param MerkmalName Name des Merkmals.
	 * @return Spezifikationscode.
	 */
	public String getSpezifikationsCode(String MerkmalName);
	/**
	 * Liefert zu einer Fehler-Id den Fehler.
	 * @param PlFehlerId Fehler-Id.
	 * @return Fehlerbeschreibung.
	 */
	public PlausiFehler getPlausiFehlerById(String PlFehlerId);
	
	/**
	 * Liefert den Feld-Deskriptor zu einem Feldnamen.
	 * @param Name Feldname.
	 * @return Feld-Deskriptor.
	 */
	public FeldDeskriptorInterface getFeldDeskriptor(String Name);
    
    /**
     * Liefert den Feld-Deskriptor zu einem Feldnamen in Struktur der Datensatzbeschreibung.
     * @param feldName Feldname.
     * @return Feld-Deskriptor.
     */
    public FeldDeskriptorInterface getFeldDeskriptorDsb(String feldName);
    
    /**
     * Setzt einen Logger.
     * 
     * @param logger Logger
     */
    public void setLogger(Logger logger);
}
