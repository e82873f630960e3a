/*
 * Static helpers for code generation over the meta model: a short value-space text and display
 * names for Merkmale and fields, the materials a Plausibilisierung uses, and whether a
 * Themenbereich is reachable from those materials. Further helpers escape single quotes, detect
 * hierarchical array indices, map type codes to runtime field types, and split a WithOperator
 * condition into filter conditions. Several searches declare a local Traverser subclass and throw
 * a RuntimeException to stop the walk early, so the catch block means "found". No state is kept
 * between calls; getUsedMaterials feeds referencedByUsedMaterial, and getFeld feeds
 * getFilterBedingungen.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomThemenbereich;
import lzu22.de.statspez.pleditor.generator.meta.MetaFactor;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachIndexOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaOperation;
import lzu22.de.statspez.pleditor.generator.meta.MetaRangeSeries;
import lzu22.de.statspez.pleditor.generator.meta.MetaWithOperator;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBMaterialReferenz;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;

/**
 * Hilfsklasse zur Codegenerierung.
 */
public class CodegenUtil {

    /**
     * Builds a short readable value space, preferring the class value range (its Auspraegungen)
     * over the free-text Wertebereich, and returns null when neither yields any text. With at most
     * three Auspraegungen each is shown as key and short text; with more, only keys are listed and
     * the list is cut once the buffer passes 40 characters.
     */
    public static String getValueSpaceAsString(MetaCustomMerkmal merkmal)
    {
        String valueSpace;

        StringBuffer buffer = new StringBuffer();

        if (merkmal.getKlasseWertebereich() != null)
        {
            // The count is taken once and decides the format for the whole list, not per entry.
            int num = merkmal.getKlasseWertebereich().getAuspraegungsComps().sizeOfAuspraegungen();

            if (num > 0)
            {
                Iterator iter = merkmal.getKlasseWertebereich().getAuspraegungsComps().getAuspraegungen();

                while (iter.hasNext())
                {
                    MetaAuspraegung auspraegung;

                    auspraegung = (MetaAuspraegung) iter.next();

                    buffer.append(auspraegung.getFachschluessel());

                    // Example: two Auspraegungen with keys 1 and 2 and short texts A and B give "1
                    // - A, 2 - B".
                    if (num <= 3) {
                        buffer.append(" - ").append(auspraegung.getKurztext());
                    }
                    else {
                        // The check runs after the current key is appended, so the key that
                        // crosses 40 characters is still shown, followed by " ..." instead of a
                        // separator.
                        if (buffer.length() > 40) {
                            buffer.append(" ...");
                            break;
                        }
                    }

                    if (iter.hasNext()) {
                        buffer.append(", ");
                    }
                }
            }
        }
        else if ( merkmal.getWertebereich() != null && merkmal.getWertebereich().length() > 0 )
        {
            // Two-character tokens become interval text: "--" gives "< x <", "++" gives "<= x <=",
            // "+-" gives "<= x <", "-+" gives "< x <=". Example: "1--5" appends "1", then " " and
            // "< x < ", skips the second dash, then appends "5", giving "1 < x < 5".
            String merkmalVSAsString = "";

            // Sonderzeichen im Wertebereich ersetzen:
            for (int i = 0; i < merkmal.getWertebereich().length(); i++)
            {
                if (merkmal.getWertebereich().startsWith("--",i)) {
                    if (!merkmalVSAsString.endsWith(" ")) {
                        merkmalVSAsString += " ";
                    }
                    merkmalVSAsString += "< x < ";
                    // The extra increment skips the second character of the token so it is not
                    // read again as the start of another token.
                    i++;
                }
                else if (merkmal.getWertebereich().startsWith("++",i)) {
                    if (!merkmalVSAsString.endsWith(" ")) {
                        merkmalVSAsString += " ";
                    }
                    merkmalVSAsString += "<= x <= ";
                    i++;
                }
                else if (merkmal.getWertebereich().startsWith("+-",i)) {
                    if (!merkmalVSAsString.endsWith(" ")) {
                        merkmalVSAsString += " ";
                    }
                    merkmalVSAsString += "<= x < ";
                    i++;
                }
                else if (merkmal.getWertebereich().startsWith("-+",i)) {
                    if (!merkmalVSAsString.endsWith(" ")) {
                        merkmalVSAsString += " ";
                    }
                    merkmalVSAsString += "< x <= ";
                    i++;
                }
                else {
                    char charAtI = merkmal.getWertebereich().charAt(i);

                    // Runs of spaces collapse to one, and a space right after a token is dropped
                    // because every token text already ends with a space.
                    if (charAtI==' ') {
                        if (!merkmalVSAsString.endsWith(" ")) {
                            merkmalVSAsString += " ";
                        }
                    }
                    else {
                        merkmalVSAsString += charAtI;
                    }
                }
            }

            // Long texts are split at commas, and the trimmed pieces are appended until the buffer
            // reaches 40 characters; the ", " goes in before the length check, so a cut result
            // ends in ", ...".
            if (merkmalVSAsString.length() > 40)
            {
                String bereiche[] = merkmalVSAsString.split(",");

                for (int i = 0; i < bereiche.length; i++)
                {
                    if (i > 0) {
                        buffer.append(", ");
                    }

                    if (buffer.length() >= 40) {
                        buffer.append("...");
                        break;
                    }

                    buffer.append(bereiche[i].trim());
                }
            }
            else {
                buffer.append(merkmalVSAsString);
            }
        }

        // An empty buffer becomes null, which also covers a class value range with no
        // Auspraegungen or an empty Wertebereich.
        if (buffer.length() > 0) {
            valueSpace = buffer.toString();
        }
        else {
            valueSpace = null;
        }

        return valueSpace;
    }

    public static String getDisplayName(TextResource textResource,
                                        MetaCustomMerkmal merkmal)
    {
        // Uses the text resource's Bezeichnung and falls back to the Merkmal's name when it is
        // null or empty.
        String displayName = textResource.getBezeichnung(merkmal);

        if ((displayName==null) || (displayName.length()==0))
        {
            displayName = merkmal.getName();
        }

        return displayName;
    }

    public static String getDisplayName(TextResource textResource,
                                        MetaCustomTBFeld feld)
    {
        // Lookup order: the field's own Bezeichnung, then the Bezeichnung of its class when that
        // class is a MetaCustomMerkmal, and last the field's name.
        String displayName = textResource.getBezeichnung(feld);

        if ((displayName==null) || (displayName.length()==0))
        {
            if (feld.getKlasse() instanceof MetaCustomMerkmal)
            {
                displayName = textResource.getBezeichnung((MetaCustomMerkmal) feld.getKlasse());

                if ((displayName==null) || (displayName.length()==0)) {
                    displayName = feld.getName();
                }
            }
            else {
                displayName = feld.getName();
            }
        }

        return displayName;
    }

    public static MetaPLMaterial[] getUsedMaterials(MetaPlausibilisierung plausi)
    {
        // Collects the distinct material descriptions referenced by the Themenbereiche that the
        // traversal of plausi reaches, in the order first met; contains relies on equals, so equal
        // descriptions are kept once.
        final Vector usedMaterials = new Vector();

        class MaterialCollector extends Traverser {

            @Override
			public void visitThemenbereich(MetaThemenbereich aTb) {
                // Visits the Themenbereich's material references first, then continues the normal
                // descent through the super call.
                this.visitElements(aTb.getMaterialreferenzen());
                super.visitThemenbereich(aTb);
            }

            @Override
			public void visitTBMaterialReferenz(MetaTBMaterialReferenz anObject) {
                if (!usedMaterials.contains(anObject.getMaterialbeschreibung()))
                {
                    usedMaterials.add(anObject.getMaterialbeschreibung());
                }
            }

        }

        MaterialCollector collector = new MaterialCollector();
        plausi.accept(collector);

        // Returns an empty array rather than null when no material is referenced.
        return (MetaPLMaterial[]) usedMaterials.toArray(new MetaPLMaterial[0]);
    }

    /**
     * True only when tb is flagged as describing a material or as referenced by one, and tb is
     * either a used material's Themenbereich or reachable from one through the classes of fields.
     * tb must be a MetaCustomThemenbereich, otherwise the cast fails.
     */
    public static boolean referencedByUsedMaterial(MetaPlausibilisierung plausi, MetaThemenbereich tb)
    {
        boolean referencedByMaterial = false;

        if ( (((MetaCustomThemenbereich)tb).describesMaterial()) || (((MetaCustomThemenbereich)tb).referencedByMaterial()) )
        {
            // The used materials are recomputed by a full traversal of plausi on every call.
            MetaPLMaterial[] usedMaterials = getUsedMaterials(plausi);
            if (usedMaterials != null && usedMaterials.length > 0)
            {
                for (int i = 0;  i < usedMaterials.length; i++)
                {
                    if (usedMaterials[i].getThemenbereich() == tb)
                    {
                        referencedByMaterial = true;
                        break;
                    }
                    else
                    {
                        // Traverses the material's Themenbereich and, through the classes of the
                        // fields, the Themenbereiche reachable from it, and throws as soon as the
                        // same tb instance is reached. The catch below treats the throw as a hit.
                        class TBFinder extends Traverser
                        {
                            /**
                             * Holds the Themenbereiche already entered through a field class, so
                             * each is entered that way at most once and cyclic field references do
                             * not recurse endlessly.
                             */
                            private final Vector besucht = new Vector();

                            @Override
							public void visitThemenbereich(MetaThemenbereich aTb) {
                                if (aTb == tb) {
                                    // Throwing unwinds the whole nested traversal at once instead
                                    // of returning level by level.
                                    throw new RuntimeException();
                                }
                                super.visitThemenbereich(aTb);
                                for (Iterator it = aTb.getFelder(); it.hasNext();) {
                                    Object klasse = ((MetaTBFeld) it.next()).getKlasse();
                                    if (klasse instanceof MetaThemenbereich && !besucht.contains(klasse)) {
                                        besucht.add(klasse);
                                        ((MetaThemenbereich) klasse).accept(this);
                                    }
                                }
                            }
                        }

                        TBFinder finder = new TBFinder();

                        try
                        {
                            usedMaterials[i].getThemenbereich().accept(finder);
                        }
                        catch (RuntimeException ex)
                        {
                            // The first material whose Themenbereich leads to tb settles the
                            // result; the remaining materials are not searched.
                            referencedByMaterial = true;
                            break;
                        }
                    }
                }
            }
        }

        return referencedByMaterial;
    }

    /**
     * Liefert das uebergebene String-Literal maskiert zurueck.<br>
     * D.h. es wird ein Backslash vor jedes Hochkomma gesetzt.
     */
    public static String getEscapedStringLiteral(String value)
    {
        // null is passed through unchanged.
        if (value == null) {
            return null;
        }

        StringBuffer escapedValue = new StringBuffer();

        char[] chars = value.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            // zusaetzlichen Backslash fuer bestimmte Zeichen einfuegen
            switch (chars[i])
            {
                // Only the single quote gets a backslash; every other character, backslash
                // included, is copied as it is, so "it's" becomes "it\'s".
                case '\'' :
                    escapedValue.append("\\");
            }

            escapedValue.append(chars[i]);
        }

        return escapedValue.toString();
    }

    /**
     * Prueft ob in dem uebergebenen operand hierarchische Auswertungen vorkommen
     * und liefert entsprechend <code>true</code> bzw. <code>false</code> zurueck.
     */
    public static boolean containsHierarchicalCode(MetaFactor operand)
    {
        class HierarchicalCodeChecker extends Traverser {
            @Override
			public void visitArrayAccess(MetaArrayAccess anArrayAccess)
            {
                // An index counts as hierarchical when its adapted object is a foreach index
                // operator, a WithOperator or a range series.
                Iterator iter = anArrayAccess.indices();

                // A null iterator means the access has no indices, which counts as not
                // hierarchical.
                while ((iter != null) && (iter.hasNext()))
                {
                    MetaFactor index = (MetaFactor) iter.next();

                    if ((index.adaptedObject() instanceof MetaForEachIndexOperator) ||
                        (index.adaptedObject() instanceof MetaWithOperator) ||
                        (index.adaptedObject() instanceof MetaRangeSeries))
                    {
                        // RuntimeException werfen um Traverser-Richtung vorzeitig zu beenden,
                        // d.h. die Tiefensuche beginnt nicht bis zum Blatt zu gehen, sondern
                        // wird vorher abgebrochen.
                        throw new RuntimeException();
                    }
                }
            }
        }

        HierarchicalCodeChecker checker = new HierarchicalCodeChecker();

        boolean hierarchicalCodeFound = false;

        try {
            operand.accept(checker);
        }
        catch (RuntimeException e)
        {
            // RuntimeException wurde geworfen.
            // Das bedeutet: hierarchischer Code wurde gefunden,
            // d.h. die Suche konnte nicht bis zum Blatt vollstaendig durchgefuehrt
            // werden. Wurde kein hierarchischer Code gefunden dann wurde der
            // Traverser bis zum Blatt durchgefuehrt.
            hierarchicalCodeFound = true;
        }

        return hierarchicalCodeFound;
    }

    /**
     * Liefert den Feldtyp der Laufzeit (die Codes von SupportLib.checkType) zum Typ-Code der
     * Zwischensprache: 1 Ganzzahl 0, 5 Kommazahl 2, 2 Zeichenkette 3, 7 Wahrheitswert 4,
     * 3 und 4 Datum 5, 6 Kategorie 8.
     */
    public static int getFeldTyp(int ilTyp)
    {
        switch (ilTyp)
        {
            case 1: return 0;
            case 5: return 2;
            case 2: return 3;
            case 7: return 4;
            case 3:
            case 4: return 5;
            case 6: return 8;
            // Codes outside the listed ones throw instead of yielding a field type, so callers
            // never receive a made-up type.
            default:
                throw new IllegalArgumentException("Unbekannter Typ-Code der Zwischensprache: " + ilTyp);
        }
    }

    /**
     * Liefert das TBFeld des Themenbereichs mit dem uebergebenen Namen, null wenn es keines gibt.
     */
    public static MetaTBFeld getFeld(MetaThemenbereich tb, String name)
    {
        // Linear search for an exact, case-sensitive name match; the first match wins, and a null
        // name matches nothing.
        for (Iterator iter = tb.getFelder(); iter.hasNext();)
        {
            MetaTBFeld feld = (MetaTBFeld) iter.next();
            if (feld.getName().equals(name)) {
                return feld;
            }
        }
        return null;
    }

    /**
     * Eine Filterbedingung eines WithOperators auf einem Material: das Feld des Materials, der
     * Operator-Code von SatzFilter und der Ausdruck, mit dem das Feld verglichen wird.
     */
    public static class FilterBedingung
    {
        /**
         * The field of the material that the filter tests.
         */
        public MetaTBFeld feld;
        /**
         * Position of the operator text in FILTER_OPERATOREN, replaced by the mirror table's value
         * when the field stands on the right.
         */
        public int operator;
        /**
         * The operand the field is compared with.
         */
        public MetaFactor vergleich;
    }

    /**
     * An operator's code is its position here; slot 0 is null so that no operator text maps to 0.
     */
    private static final String[] FILTER_OPERATOREN = {null, "=", "<", ">", "<>", "<=", ">="};

    /**
     * Zerlegt die Bedingung eines WithOperators auf einem Material, Vergleiche eines Feldes des
     * Materials mit einem Wert, durch and verknuepft, in ihre Filterbedingungen. Steht das Feld
     * rechts, wird der Operator gespiegelt.
     */
    public static List getFilterBedingungen(MetaPLMaterial material, MetaFactor bedingung)
    {
        List bedingungen = new ArrayList();
        // The condition's adapted object must be a MetaOperation. An "and" recurses into both
        // operands, so "a and b and c" flattens into one list in left-to-right order.
        MetaOperation operation = (MetaOperation) bedingung.adaptedObject();
        if (operation.operator().equals("and"))
        {
            bedingungen.addAll(getFilterBedingungen(material, operation.operandAt(0)));
            bedingungen.addAll(getFilterBedingungen(material, operation.operandAt(1)));
            return bedingungen;
        }
        FilterBedingung filter = new FilterBedingung();
        filter.operator = Arrays.asList(FILTER_OPERATOREN).indexOf(operation.operator());
        filter.feld = (MetaTBFeld) operation.operandAt(0).adaptedObject().referredElement();
        filter.vergleich = operation.operandAt(1);
        // The left operand is taken as the field first; if it refers to no field, or to a field
        // that is not the material's field of that name, the right operand becomes the field and
        // the left one the compared value.
        if ((filter.feld == null) || (getFeld(material.getThemenbereich(), filter.feld.getName()) != filter.feld))
        {
            filter.feld = (MetaTBFeld) operation.operandAt(1).adaptedObject().referredElement();
            filter.vergleich = operation.operandAt(0);
            // Mirroring swaps less-than with greater-than in both forms and keeps equal and
            // not-equal; example: "5 < x" yields index 2 and becomes OPERATOR_GT, that is x > 5.
            filter.operator = new int[] {SatzFilter.OPERATOR_UNDEFINED, SatzFilter.OPERATOR_EQUAL,
                SatzFilter.OPERATOR_GT, SatzFilter.OPERATOR_LT, SatzFilter.OPERATOR_NOT_EQUAL,
                SatzFilter.OPERATOR_GE, SatzFilter.OPERATOR_LE}[filter.operator];
        }
        bedingungen.add(filter);
        return bedingungen;
    }

}
