package lzu22.de.statspez.pleditor.generator.runtime.plausi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Erzeugt eine Instanz einer Plausibilisierung.
 *
 */
public class PlausiFactory {

    /** Package in dem die Plausibilisierungen liegen. */
    private String plausiPackage = "lzu22.de.statspez.plausi.generated";

    /**
     * Setzt das Package von dem die Plausibilisierungen geladen werden.
     *
     * @param plausiPackage Package von dem die Plausibilisierungen geladen werden.
     */
    public void setPlausiPackage(String plausiPackage) {
        this.plausiPackage = plausiPackage;
    }
    /**
     * Erzeugt eine Plausibilisierung.
     *
     * @param plTyp Typ der Plausibilisierung.
     * @return direkt erzeugte Plausibilisierungen. Ist null, wenn die Erzeugung gescheitert
     * ist.
     */
    public PlausiInterface createPlausi(String plTyp) {
        // No suffix, so the class name ends with the plausi type.
        return createPlausi(plTyp, this.getClass().getClassLoader(), null ) ;
    }
    /**
     * Erzeugt eine Plausibilisierung.
     *
     * @param plTyp Typ der Plausibilisierung.
     * @param classNameSuffix Suffix an den Klassennamen.
     * @return direkt erzeugte Plausibilisierungen. Ist null, wenn die Erzeugung gescheitert
     * ist.
     */
    public PlausiInterface createPlausi(String plTyp , String classNameSuffix) {
        return createPlausi(plTyp, this.getClass().getClassLoader(), classNameSuffix ) ;
    }
    /**
     * Erzeugt eine Plausibilisierung.
     *
     * @param plTyp Typ der Plausibilisierung.
     * @param classLoader classLoader
     * @return direkt erzeugte Plausibilisierungen. Ist null, wenn die Erzeugung
     * gescheitert ist.
     */
    public PlausiInterface createPlausi(String plTyp, ClassLoader classLoader) {
        return createPlausi(plTyp, classLoader, null ) ; 
    }
    /**
     * Erzeugt eine Plausibilisierung.
     * 
     * @param plTyp Typ der Plausibilisierung.
     * @param classLoader classLoader; bei null wird der ClassLoader dieser Klasse verwendet
     * @param classNameSuffix Suffix an den Klassennamen.
     * @return direkt erzeugte Plausibilisierungen. Ist null, wenn die Erzeugung
     * gescheitert ist.
     */
    public PlausiInterface createPlausi(String plTyp, 
            ClassLoader classLoader , String classNameSuffix) {

        PlausiInterface plausiObject = null;
        Class plausiClass = null;
        ClassLoader classLoaderToUse = classLoader;

        if (classLoaderToUse == null) {
            classLoaderToUse = this.getClass().getClassLoader();
        }

        try {
            // Klassennamen zusammenbasteln
            String className = this.plausiPackage + ".Plausi_" + plTyp;
            // A null or empty suffix adds nothing. Example: plTyp "ABC" with suffix "2" and the
            // default package gives "lzu22.de.statspez.plausi.generated.Plausi_ABC_2".
            if (classNameSuffix != null && classNameSuffix.length() > 0) {
                // Because the right operand is a String, '_' is joined as text, not added as a
                // number.
                className += '_' + classNameSuffix;
            }
            // Loading also initialises the class. Errors from static initialisers are
            // LinkageErrors and are caught below.
            plausiClass = Class.forName(className, true, classLoaderToUse);

            // Requires a public constructor without parameters. The null argument stands for the
            // empty parameter list.
            Constructor plausiConst = plausiClass.getConstructor(null);

            if (plausiConst != null) {
                // A class that does not implement PlausiInterface fails this cast. The last catch
                // takes the ClassCastException, and null is returned.
                plausiObject = (PlausiInterface) plausiConst.newInstance(null);
            }
        } catch (ClassNotFoundException ex) {
            // Failures are printed and swallowed, so callers only ever see a null result.
            System.out.println(ex.getMessage());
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

        return plausiObject;
    }
}
