package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lzu22.de.statspez.pleditor.generator.runtime.FeatureVariable;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;

/** 
 * Beinhaltet einen von einer Plausibilisierung erkannten Fehler.
 */
public class PlausiFehler implements Serializable {
    /** Kein Fehler. */
    public static final int KEIN_FEHLER = 0 ;
    /**
     * Fehlerart 'Muss-Fehler'.
     */
    public static final int MUSS_FEHLER = 1 ;
    /**
     * Fehlerart 'Kann-Fehler'.
     */
    public static final int KANN_FEHLER = 2 ; 
    /**
     * Fehlerart 'Maschinelle Ersetzung'.
     */
    public static final int MASCHINELLE_ERSETZUNG = 3 ; 
    
    /**
     * Definiert den Fehlerinformationstyp 'Allgemein'; Die Fehlerinformationen
     * sind nicht weiter kategorisiert.
     */
    public static final int FEHLER_ALLGEMEIN                 = 0 ;
    /**
     * Definiert den Fehlerinformationstyp 'Merkmal nicht angegeben'.
     */
    public static final int FEHLER_MERKMAL_NICHT_ANGEGEBEN   = 1 ;
    /**
     * Definiert den Fehlerinformationstyp
     * 'Merkmalswert ist nicht typkonform.'.
     */
    public static final int FEHLER_MERKMAL_TYP               = 2 ;
    /**
     * Definiert den Fehlerinformationstyp
     * 'Merkmalswert ist nicht laengenkonform'.
     */
    public static final int FEHLER_MERKMAL_LAENGE            = 3 ;
    /**
     * Definiert den Fehlerinformationstyp
     * 'Merkmalswert ist nicht im Wertebereich'.
     */
    public static final int FEHLER_MERKMAL_WERTEBEREICH      = 4 ;
    /**
     * Gibt an, dass es sich bei diesem Merkmal um eine Zeichenkette handelt.
     */
    public static final String TYP_ZEICHENKETTE = "Zeichenkette" ;
    /**
     * Gibt an, dass es sich bei diesem Merkmal um eine Ganzzahl handelt.
     */
    public static final String TYP_GANZZAHL = "Ganzzahl" ;
    /**
     * Gibt an, dass es sich bei diesem Merkmal um eine Kommazahl handelt.
     */
    public static final String TYP_KOMMAZAHL = "Kommazahl" ;
    /**
     * Gibt an, dass es sich bei diesem Merkmal um ein Datum handelt.
     */
    public static final String TYP_DATUM = "Datum" ;
    /**
     * Gibt an, dass es sich bei diesem Merkmal um eine Kategorie handelt.
     */
    public static final String TYP_KATEGORIE = "Kategorie" ;

    /** Kurztext des aufgetretenen Fehlers ('Name des Fehlertyps'). */
    private String fehlertextKurz = null ;
    /** Referenz zu den Feldern mit denen dieser Fehler assoziiert wird. */
    private FeldDeskriptorInterface[] felder = null ;

    /**
     * Referenz zu dem Feld, das den Fehler ausgeloest hat.
     */
    private FeldDeskriptorInterface referenzFeld ;

    /**
     * Indizes zu dem Feld, das den Fehler ausgeloest hat.
     */
    private int[] referenzFeldIndizes = new int[0];

    /**
     * Langtext des aufgetretenen Fehlers ('Fehlerinhalt').
     */
    private String fehlertextLang = null ;
    /**
     * Korrekturhinweis zu diesem Fehler ('Korrekturhinweis').
     */
    private String fehlerKorrekturhinweis = null ;
    /**
     * Schluessel zur eindeutigen Identifizierung dieses Fehlers.
     */
    private String fehlerSchluessel = null ;

    /** Eindeutige ID dieses Fehlertyps. */
    private String fehlerId = null ;

    /**
     * Information zu den Abschnitten, in denen der Fehler gefunden wurde.
     */
    private String[] abschnittInfos = null ;

    /**
     * Art des Fehlers ('MUSS_FEHLER', 'KANN_FEHLER').
     */
    int fehlerArt = KEIN_FEHLER ;

    /** Gewicht ('Fehlerschwere') dieses Fehlers in einem Datensatz. */
    int fehlerGewicht = 0 ;

    /** Referenz zu der primären Tabelle (hier: Der Name). */
    private String referenzTB = null ;
    /** true, wenn ein Laufzeitfehler aufgetreten ist, sonst false.  */
    private boolean laufzeitFehlerAufgetreten = false ;

    /** Ausnahme mit Stack-Trace zu einem aufgetretenen Laufzeitfehler. */
    private Throwable laufzeitException = null ; 

    /** Gibt den Typ der Fehlerinformation an. Der Typ ist einer der folgenden:
     * {@link PlausiFehler#FEHLER_ALLGEMEIN},
     * {@link PlausiFehler#FEHLER_MERKMAL_NICHT_ANGEGEBEN},
     * {@link PlausiFehler#FEHLER_MERKMAL_TYP},
     * {@link PlausiFehler#FEHLER_MERKMAL_LAENGE},
     * {@link PlausiFehler#FEHLER_MERKMAL_WERTEBEREICH}.
     */
    private int fehlerInfoTyp = FEHLER_ALLGEMEIN ;

    /** Merkmalstyp. */
    private String merkmalstyp = null ;

    /** Die Merkmalsmaske */
    private String maske = null ;

    /** Die Laenge des Wertes. */
    private long wertlaenge = 0;

    /** Der Wertebereich des Merkmals. */
    private String wertebereich = null ;

    /** Merkmalsbezeichnung. */
    private String merkmalsbezeichnung = null ;

    /** Standardkonstruktor. */
    public PlausiFehler() {
        super() ;
        // Starts as an empty array, so getAbschnittInfos returns null only if a caller sets null.
        abschnittInfos = new String[0];
    }

    /**
     * Initialisierender Konstruktor.
     * @param fehlerSchluessel Fehlerschluessel zur eindeutigen Identifizierung
     *   des Fehlers
     * @param felder Merkmale zum gefundenen Fehler
     * @param fehlertextKurz Kurztext zum Fehler
     * @param fehlertextLang Langtext zum Fehler
     * @param fehlerKorrekturhinweis Korrekturhinweis
     * @param fehlerGewicht Fehlergewicht
     * @param fehlerArt Fehlerart
     */
    public PlausiFehler( String fehlerSchluessel, FeldDeskriptorInterface[] felder,
                         String fehlertextKurz, String fehlertextLang,
                         String fehlerKorrekturhinweis, int fehlerGewicht, int fehlerArt ) {
        // Calling this() keeps the empty abschnittInfos default for this constructor too.
        this() ;
        this.fehlerSchluessel = fehlerSchluessel ;
        // The ID is not a constructor argument and stays null until setFehlerId is called.
        this.fehlerId         = null ;
        // The array is kept by reference. writeObject replaces its entries, so serializing this
        // object also changes the caller's array.
        this.felder          = felder ;
        this.fehlertextKurz  = fehlertextKurz ;
        this.fehlertextLang        = fehlertextLang ;
        this.fehlerKorrekturhinweis  = fehlerKorrekturhinweis ;
        this.fehlerGewicht = fehlerGewicht ;
        // Not range-checked. 0 equals KEIN_FEHLER; otherwise MUSS_FEHLER, KANN_FEHLER or
        // MASCHINELLE_ERSETZUNG are expected.
        this.fehlerArt = fehlerArt ;
    }

    /**
     * Setzt den Fehlerschluessel zur eindeutigen Identifizierung des Fehlers.
     * @param fehlerSchluessel Fehlerschluessel
     */
    public void setFehlerSchluessel( String fehlerSchluessel ) {
        this.fehlerSchluessel = fehlerSchluessel ;
    }

    /**
     * Holt den Fehlerschluessel zur eindeutigen Identifizierung des Fehlers.
     * @return Fehlerschluessel
     */
    public String getFehlerSchluessel() {
        return fehlerSchluessel ;
    }

    /**
     * Konfiguriert die eindeutige ID dieses Fehlertyps.
     * @param id ID zur Konfiguration
     */
    public void setFehlerId( String id ) {
        fehlerId = id ;
    }

    /**
     * Holt die ID die den Typ dieses Fehlers eindeutig identifiziert.
     * @return ID des Fehlertyps, bzw. null, wenn keine gesetzt
     */
    public String getFehlerId() {
        return fehlerId ;
    }

    /**
     * Setzt den FeldDeskriptor des Feldes, welches den Fehler ausgeloest hat.
     * @param feld FeldDeskriptor des fehlerausloesenden Feldes
     */
    public void setReferenzFeld( FeldDeskriptorInterface feld ) {
        referenzFeld = feld;
    }

    /**
     * Holt das FeldDeskriptorInterface, das den Fehler verursacht hat.
     * @return FeldDeskriptorInterface, das den Fehler verursacht hat.
     */
    public FeldDeskriptorInterface getReferenzFeld() {
        return referenzFeld;
    }


    /**
     * Holt die Felder, mit denen dieser Fehler assoziiert wird.
     * @return referenzierte Felder oder null.
     */
    public FeldDeskriptorInterface[] getFelder() {
        // Returns the internal array itself. It is null when the default constructor was used and
        // nothing was set.
        return felder;
    }

    /**
     * Setzt die Felder, mit denen dieser Fehler assoziiert wird.
     * @param felder Felder zu diesem Fehler
     */
    public void setFelder( FeldDeskriptorInterface[] felder ) {
        // Stored by reference, with the same sharing as in the initialising constructor.
        this.felder = felder;
    }

    /**
     * Gibt den Fehlerinhalt zurueck.
     * @return Beschreibung des aufgetretenen Fehlers
     */
    public String getFehlertextLang() {
        return fehlertextLang ;
    }

    /**
     * Setzt den Fehlerinhalt.
     * @param fehlertextLang Beschreibung des aufgetretenen Fehlers
     */
    public void setFehlertextLang( String fehlertextLang ) {
        this.fehlertextLang = fehlertextLang ;
    }

    /**
     * Gibt den Korrekturhinweis zurueck.
     * @return Korrekturhinweis, falls vorhanden
     */
    public String getFehlerKorrekturhinweis() {
        return fehlerKorrekturhinweis ;
    }

    /**
     * Setzt den Korrekturhinweis.
     * @param korrekturhinweis Korrekturhinweis, falls vorhanden
     */
    public void setFehlerKorrekturhinweis( String korrekturhinweis ) {
        this.fehlerKorrekturhinweis = korrekturhinweis ;
    }

    /**
     * Gibt das Fehlergewicht zurueck.
     * @return Fehlergewicht
     */
    public int getFehlerGewicht() {
        return fehlerGewicht ;
    }

    /**
     * Setzt das Fehlergewicht.
     * @param fehlerGewicht Fehlergewicht
     */
    public void setFehlerGewicht( int fehlerGewicht ) {
        this.fehlerGewicht = fehlerGewicht ;
    }

    /**
     * Konfiguriert den Kurztext dieses Fehlers. Enthaelt *nicht* den Fehlerinhalt.
     * @param fehlerKurz Kurze Fehlerbeschreibung
     */
    public void setFehlertextKurz( String fehlerKurz ) {
        this.fehlertextKurz = fehlerKurz ;
    }

    /**
     * Gibt den Kurztext als Freitext zurueck.
     * @return Kurzgefasste Fehlerbeschreibung
     */
    public String getFehlertextKurz() {
        return fehlertextKurz ;
    }

    /**
     * Holt <code>referenzTB</code>, der Bezug zu der 'Primaeren Tabelle'
     *   (hier: Der Namen).
     * @return referenzTB Name der Primaeren Tabelle
     */
    public String getReferenzTB() {
        return referenzTB ;
    }

    /**
     * Konfiguriert <code>referenzTB</code>, der Bezug zu der 'Primaeren Tabelle'
     *   (hier: der Name).
     * @param tbName Name der Referenz TB
     */
    public void setReferenzTB( String tbName ) {
        referenzTB = tbName ;
    }

    /**
     * Setzt Informationen, die die Abschnitte darstellen, in denen der Fehler aufgetreten ist.
     * @param abschnitte Informationen zu den Abschnitten
     */
    public void setAbschnittInfos( String[] abschnitte ) {
        // Null is accepted and replaces the empty default array.
        this.abschnittInfos = abschnitte ;
    }

    /**
     * Holt Informationen zu den Abschnitten, in denen der Fehler aufgetreten ist.
     * @return Bezeichner der Abschnitte
     */
    public String[] getAbschnittInfos() { 
        return this.abschnittInfos ;
    }

    /**
     * Holt die Fehlerart ('MUSS_FEHLER', 'KANN_FEHLER').
     * @return Fehlerart
     */
    public int getFehlerArt() {
        // Defaults to 0, which is KEIN_FEHLER.
        return fehlerArt ;
    }

    /**
     * Konfiguriert die Fehlerart.
     * @param fa Die Fehlerart ('MUSS_FEHLER', 'KANN_FEHLER')
     */
    public void setFehlerArt( int fa ) {
        fehlerArt = fa ;
    }

    /**
     * Gibt die Ausnahme (mit Stack Trace) zurueck, die waehrend der Plausibilisierung
     *   als Laufzeitfehler aufgetreten ist.
     * @return Laufzeitfehler bzw. Ausnahme, die waehrend der Plausibilisierung aufgetreten ist.
     */
    public Throwable getLaufzeitException() {
        return laufzeitException ;
    }

    /**
     * Setzt die Ausnahme (mit Stack Trace) eines aufgetretenen Laufzeitfehlers.
     * @param laufzeitException aufgetretene Ausnahme
     */
    public void setLaufzeitException( Throwable laufzeitException ) {
        this.laufzeitException = laufzeitException ;
    }

    /**
     * Gibt zurueck, ob ein Laufzeitfehler aufgetreten ist.
     * @return true, wenn ein Laufzeitfehler aufgetreten ist.
     */
    public boolean istLaufzeitFehlerAufgetreten() {
        // This flag is independent of laufzeitException; setting the exception does not set the
        // flag.
        return laufzeitFehlerAufgetreten ;
    }

    /**
     * Setzt ein Flag, ob ein Laufzeitfehler aufgetreten ist.
     * @param b true, wenn ein Laufzeitfehler aufgetreten ist.
     */
    public void setLaufzeitFehlerAufgetreten( boolean b ) {
        laufzeitFehlerAufgetreten = b ;
    }

    /**
     * Liefert die Indizes des Referenzfeldes.
     * @return Indizes des Referenzfeldes
     */
    public int[] getReferenzFeldIndizes() {
        // An empty array by default, not null.
        return referenzFeldIndizes;
    }

    /**
     * Setzt die Indizes des Referenzfeldes.
     * @param referenzFeldIndizes Indizes des Referenzfeldes
     */
    public void setReferenzFeldIndizes( int[] referenzFeldIndizes ) {
        this.referenzFeldIndizes = referenzFeldIndizes;
    }

    /**
     * Gibt den Typ der Fehlerinformation an. Der Typ ist einer der folgenden:
     * {@link PlausiFehler#FEHLER_ALLGEMEIN},
     * {@link PlausiFehler#FEHLER_MERKMAL_NICHT_ANGEGEBEN},
     * {@link PlausiFehler#FEHLER_MERKMAL_TYP},
     * {@link PlausiFehler#FEHLER_MERKMAL_LAENGE},
     * {@link PlausiFehler#FEHLER_MERKMAL_WERTEBEREICH}.
     * @return Fehlerinformationstyp
     */
    public int getFehlerInfoTyp ( ) {
        // Defaults to 0, which is FEHLER_ALLGEMEIN.
        return this.fehlerInfoTyp ;
    }
    /**
     * Setzt den Typ der Fehlerinformation. Der Typ ist einer der folgenden:
     * {@link PlausiFehler#FEHLER_ALLGEMEIN},
     * {@link PlausiFehler#FEHLER_MERKMAL_NICHT_ANGEGEBEN},
     * {@link PlausiFehler#FEHLER_MERKMAL_TYP},
     * {@link PlausiFehler#FEHLER_MERKMAL_LAENGE},
     * {@link PlausiFehler#FEHLER_MERKMAL_WERTEBEREICH}.
     * @param fehlerInfoTyp Fehlerinformationstyp
     */
    public void setFehlerInfoTyp ( int fehlerInfoTyp ) {
        // The value is not checked against the FEHLER_ constants.
        this.fehlerInfoTyp = fehlerInfoTyp ;
    }

    /**
     * Liefert den Merkmalstyp des durch diesen Fehler identifizierten Merkmals.
     *
     * @return Merkmalstyp
     */
    public String getMerkmalstyp ( ) {
        return this.merkmalstyp ;
    }
    /**
     * Setzt den Merkmalstyp des durch diesen Fehler identifizierten Merkmals.
     *
     * @param merkmalstyp Typ des Merkmals
     */
    public void setMerkmalstyp ( String merkmalstyp ) {
        this.merkmalstyp = merkmalstyp ;
    }
    /**
     * Liefert die Maske des Merkmals.
     * @return Maske des Merkmals
     */
    public String getMaske ( ) {
        return this.maske ;
    }
    /**
     * Setzt die Maske des Merkmals.
     * @param maske Maske des Merkmals
     */
    public void setMaske ( String maske ) {
        this.maske = maske ;
    }
    /**
     * Liefert die Laenge des Wertes, der den Fehler hervorgebracht hat.
     *
     * @return Laenge des Wertes
     */
    public long getWertlaenge ( ) {
        return this.wertlaenge ;
    }
    /**
     * Setzt die Laenge des Wertes, der den Fehler hervorgebracht hat.
     *
     * @param laenge Laenge des Wertes
     */
    public void setWertlaenge ( long laenge ) {
        this.wertlaenge = laenge ;
    }
    /**
     * Liefert den Wertebereich des Merkmals.
     * @return Wertebereich als String
     */
    public String getWertebereich ( ) {
        return this.wertebereich ;
    }
    /**
     * Setzt  den Wertebereich des Merkmals.
     *
     * @param wertebereich Wertebereich als String
     */
    public void setWertebereich ( String wertebereich ) {
        this.wertebereich = wertebereich ;
    }
    /**
     * Liefert die Bezeichnung des Merkmals.
     * @return Merkmalsbezeichnung
     */
    public String getMerkmalsbezeichnung ( ) {
        return this.merkmalsbezeichnung ;
    }
    /**
     * Setzt die Bezeichnung des Merkmals.
     *
     * @param merkmalsbezeichnung Merkmalsbezeichnung
     */
    public void setMerkmalsbezeichnung ( String merkmalsbezeichnung ) {
        this.merkmalsbezeichnung = merkmalsbezeichnung ;
    }
    /**
     * Ersetzt vor der Serialisierung die Feld-Deskriptoren durch Clones.
     * @param stream Stream zum Serialisieren
     * @throws IOException bei Schreibfehlern
     */
    private synchronized void writeObject( ObjectOutputStream stream ) throws IOException {
        // The live object gets its own descriptors back after writing. In the stream, a
        // descriptor that is not a FeldDeskriptorImpl is null.
        FeldDeskriptorInterface originalReferenzFeld = referenzFeld;
        FeldDeskriptorInterface[] originalFelder = felder;

        // Clonen des Referenzfeld-Deskriptors
        if ( referenzFeld != null ) {
            referenzFeld = cloneFeldDescriptor( referenzFeld );
        }
        
        // Clonen des Feldes oder der Felder, in einer Kopie des Arrays
        if ( felder != null && felder.length > 0 ) {
            felder = felder.clone();
            for ( int i = 0; i < felder.length; i++ ) {
                felder[i] = cloneFeldDescriptor( felder[i] );
            }
        }

        // Runs only after the replacements, so the stream holds the clones, not the original
        // descriptors.
        try {
            stream.defaultWriteObject() ;
        } finally {
            referenzFeld = originalReferenzFeld;
            felder = originalFelder;
        }
    }

    /**
     * Erstellt einen Clone des FeldDeskriptors, so dass beim Serialisieren nicht der
     * komplette Objektgraph des urspruenglichen Deskriptors mitgeschrieben wird.
     * @param feldDeskriptor Feld-Deskriptor zum clonen
     * @return Der geclonte Feld-Deskriptor oder null, wenn es kein FeldDeskriptorImpl ist
     */
    protected FeldDeskriptorInterface cloneFeldDescriptor( FeldDeskriptorInterface feldDeskriptor ) {
        FeldDeskriptorInterface fD = null;

        // Only FeldDeskriptorImpl instances are cloned; null and every other descriptor type give
        // null.
        if ( feldDeskriptor != null && feldDeskriptor instanceof FeldDeskriptorImpl ) {
            FeldDeskriptorInterface parent = null ;

            // Bei einem Vorgaenger wird dieser Vorgaenger ebenfalls geklont
            if ( feldDeskriptor.getVorgaenger() != null ) {
                // Recurses through the whole Vorgaenger chain, so the chain must end in null. A
                // parent that is not a FeldDeskriptorImpl is dropped, and the clone then has no
                // Vorgaenger.
                parent = cloneFeldDescriptor( feldDeskriptor.getVorgaenger() );
            }

            // The clone gets the underlying descriptor, the array returned by getIndizes and the
            // cloned parent.
            fD = new FeatureVariable( parent, ((FeldDeskriptorImpl)feldDeskriptor).getFeldDeskriptor(),
                    feldDeskriptor.getIndizes() );
        }

        return fD ;
    }
}
