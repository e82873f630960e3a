package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import java.lang.reflect.Method;

/**
 * Basisklasse fuer erzeugte Factories externer Funktionen.
 *
 */
public abstract class AbstractExterneFunktionenFactory {
    
    /**
     * Liefert die erste oeffentliche Methode dieser Factory mit dem uebergebenen Namen.
     * Gibt es keine solche Methode, wird null zurueckgegeben.
     * 
     * @param funktionsName Name der externen Funktion
     * @return Einsprungspunkt der entsprechenden Methode oder null
     * @throws Exception Ausnahme wird ungefangen weitergereicht 
     */
    public Method getExterneFunktion ( String funktionsName ) throws Exception 
    {
        Method externeFunktion = null ; 
        // getMethods also returns inherited public methods, including those of Object. With
        // overloads of one name, which one is found depends on the unspecified order of this
        // array.
        Method[] methods = getClass().getMethods() ; 
        boolean found = false ; 
        // Stops at the first name match; parameter types are not compared.
        for ( int i = 0 ; !found && methods != null && methods.length > i ; i++) 
        {
            if ( methods[i].getName().equals(funktionsName )) 
            {
                externeFunktion = methods[i] ; 
                found = true ; 
            }
        }
        return externeFunktion ;
    }
}
