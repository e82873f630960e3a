package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import java.io.Serializable;

/**
 * FeldDeskriptor zur Referenzierung von Satzfeldern als Schlüssel bei variablen Zugriffen.
 *
 */
public interface FeldDeskriptorInterface extends Serializable {
    /**
     * Liefert den Namen des Feldes in der Datensatzbeschreibung.
     *
     * @return Feldname des Features.
     */
    public String getFeldNameDSB();

    /**
     * Liefert den Namen des Feldes in der Tabellenbeschreibung.
     *
     * @return Feldname des Features.
     */
    public String getFeldNameTB();

    /**
     * Setzt den Feldnamen des Feldes in der Datensatzbeschreibung.
     *
     * @param feldNameDSB Feldname des Features.
     */
    public void setFeldNameDSB(String feldNameDSB);

    /**
     * Setzt den Feldnamen des Feldes in der Tabellenbeschreibung.
     *
     * @param feldNameTB Feldname des Features.
     */
    public void setFeldNameTB(String feldNameTB);

    /**
     * Setzt den Vorgaenger des Deskriptors.
     *
     * @param vorgaenger Vorgaenger
     */
    public void setVorgaenger(FeldDeskriptorInterface vorgaenger);

    /**
     * Liefert den Vorgaenger dieses Feldes.
     *
     * @return Vorgaenger oder null, wenn es keinen Vorgaenger gibt.
     */
    public FeldDeskriptorInterface getVorgaenger();

    /**
     * Setzt die Indizes des Deskriptors.
     *
     * @param indizes Indizes
     */
    public void setIndizes(int[] indizes);

    /**
     * Liefert die Indizes.
     *
     * @return Indizes des Deskriptors.
     */
    public int[] getIndizes();

    /**
     * Gibt die Eingabemaske des Features zurück.
     * @return Eingabemaske
     */
    public String getMaske();

    /**
     * Setzt die Eingabemaske des Features.
     * @param maske Eingabemaske des Features.
     */
    public void setMaske(String maske);

}
