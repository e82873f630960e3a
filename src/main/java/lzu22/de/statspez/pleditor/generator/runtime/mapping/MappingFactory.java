package lzu22.de.statspez.pleditor.generator.runtime.mapping;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Erzeugt Instanzen von Mappings.
 *
 */
public class MappingFactory {

    /**
     * Typ der Transformationsrichtung 'RAW_TO_TB'.
     */
    public static final int RAW_TO_TB = 1 ; 
    /**
     * Typ der Transformationsrichtung 'TB_TO_RAW'.
     */
    public static final int TB_TO_RAW = 2 ; 
    /**
     * Typ der Transformationsrichtung 'DSB_TO_TB'.
     */
    public static final int DSB_TO_TB = 3 ; 
    /**
     * Typ der Transformationsrichtung 'TB_TO_DSB'.
     */
    public static final int TB_TO_DSB = 4 ; 

    /** Package in dem die Mappings liegen. */
    private String plausiPackage = "lzu22.de.statspez.plausi.generated" ; 
    
    /**
     * Setzt das Package von dem die Mappings geladen werden.
     * 
     * @param plausiPackage Package von dem die Mappings geladen werden.
     */
    public void setPlausiPackage(String plausiPackage) {
        this.plausiPackage = plausiPackage;
    }
    /**
     * Erzeugt ein Mapping zur uebergebenen Transformationsrichtung.
     *
     * @param plTyp Typ der Plausibilisierung
     * @param direction Transformationsrichtung ('RAW_TO_TB', 'TB_TO_RAW', 'DSB_TO_TB',
     * 'TB_TO_DSB')
     * @return direkt erzeugtes Mapping oder null, wenn die Erzeugung fehlgeschlagen ist.
     */
    public MappingInterface createMapping(String plTyp, int direction) {
        // Same as passing null as the class loader: the class loader of this factory's class is
        // used.
        return createMapping(plTyp, direction, this.getClass().getClassLoader() ) ; 

    }

    /**
     * Erzeugt ein Mapping zur uebergebenen Transformationsrichtung mit dem uebergebenen
     * ClassLoader.
     *
     * @param plTyp Typ der Plausibilisierung
     * @param direction Transformationsrichtung ('RAW_TO_TB', 'TB_TO_RAW', 'DSB_TO_TB',
     * 'TB_TO_DSB')
     * @param classLoader classLoader; bei null wird der ClassLoader dieser Klasse verwendet
     * @return direkt erzeugtes Mapping oder null, wenn die Erzeugung fehlgeschlagen ist.
     */
    public MappingInterface createMapping(String plTyp, int direction, 
            ClassLoader classLoader) {

        MappingInterface mappingObject = null;
        Class mappingClass = null;
        ClassLoader classLoaderToUse = classLoader;

        // A null class loader falls back to the one that loaded this factory.
        if (classLoaderToUse == null) {
            classLoaderToUse = this.getClass().getClassLoader();
        }

        try {
            // Klassennamen zusammenbasteln
            String className = this.plausiPackage + "." ; 
            switch ( direction ) {
            case RAW_TO_TB : 
                className += "RAW_TO_TB" ; 
                break ; 
            case TB_TO_RAW : 
                className += "TB_TO_RAW" ; 
                break ; 
            case DSB_TO_TB : 
                className += "DSB_TO_TB" ; 
                break ; 
            case TB_TO_DSB : 
                className += "TB_TO_DSB" ; 
                break ; 
            default: 
                // The IllegalArgumentException handler below catches this. An unknown direction
                // therefore prints a stack trace and returns null instead of throwing.
                throw new IllegalArgumentException("Illegal direction: " + direction)  ; 
            }
            
            className += "_" + plTyp; 
            // Loading also initialises the class. An error in its static initialisers is a
            // LinkageError and is caught below.
            mappingClass = Class.forName(className, true, classLoaderToUse);
            // The mapping class needs a public constructor without parameters. The null argument
            // stands for an empty parameter list.
            Constructor mappingConst = mappingClass.getConstructor(null);

            if (mappingConst != null) {
                // A class that does not implement MappingInterface fails this cast. The
                // ClassCastException lands in the last catch, and the result stays null.
                mappingObject = (MappingInterface) mappingConst.newInstance(null);
            }
        } catch (ClassNotFoundException ex) {
            // Every failure is only printed and then swallowed, so callers must check the result
            // for null.
            System.out.println("Class Not Found: " + ex.getMessage());
        } catch (LinkageError ex) {
            System.out.println(ex.getMessage());
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mappingObject;
    }


}
