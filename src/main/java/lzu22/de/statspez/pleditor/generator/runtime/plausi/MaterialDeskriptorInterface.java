package lzu22.de.statspez.pleditor.generator.runtime.plausi;

/**
 * Interface zum setzen des Materialnamens.
 *
 */
public interface MaterialDeskriptorInterface {
    /**
     * Konstante fuer Defaultwert der RefDatVersion wenn nicht gesetzt.
     */
    public static final String DEFAULT_REFDAT_VERSION = "vDefault" ;

    /**
     * Setzt den Materialnamen.
     *
     * @param materialName Materialname
     */
    public void setMaterialName(String materialName);

    /**
     * Holt den Materialnamen.
     *
     * @return Materialname
     */
    public String getMaterialName();

    /**
     * Setzt den Namen des Materials im Format der Datensatzbeschreibung.
     *
     * @param materialDSBName Name des Materials im Format der Datensatzbeschreibung.
     */
    public void setMaterialDSBName(String materialDSBName);

    /**
     * Holt den Namen des Materials im Format der Datensatzbeschreibung.
     *
     * @return Name des Materials im Format der Datensatzbeschreibung.
     */
    public String getMaterialDSBName();

    /**
     * Setzt die Version der Referenzdatei.
     *
     * @param refDatVersion Versionsbezeichnung der Referenzdatei.
     */
    public void setRefDatVersion(String refDatVersion) ;
    /**
     * Holt die Version der Referenzdatei.
     *
     * @return Versionsbezeichnung der Referenzdatei.
     */
    public String getRefDatVersion() ;
}
