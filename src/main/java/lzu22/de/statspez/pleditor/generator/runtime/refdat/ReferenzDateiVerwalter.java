/*
 * Implements ReferenzDateiInterface by forwarding each lookup to one registered accessor. That
 * accessor is the first, in registration order, whose liefertDenZugriffAuf accepts the material
 * descriptor, and the arguments pass through unchanged. When several accessors accept the same
 * material, registration order decides which one is used. getReferenzdateien joins the names from
 * all accessors, and getAktuelleVersion returns null without asking any accessor.
 */
package lzu22.de.statspez.pleditor.generator.runtime.refdat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.MaterialDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.ReferenzDateiInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

public class ReferenzDateiVerwalter
  implements ReferenzDateiInterface {

  /**
   * Holds ReferenzDateiZugriffInterface objects in registration order. Each lookup scans them in
   * that order, and the first match is used.
   */
  protected ArrayList referenzDateien = null;

  public ReferenzDateiVerwalter() {
    referenzDateien = new ArrayList();
  }

  public void registriereReferenzdateiZugriff(ReferenzDateiZugriffInterface referenzdateiZugriff) {
    // A null argument is skipped. Duplicates are not checked, so the same accessor registered
    // twice is stored twice and its names appear twice in getReferenzdateien.
    if (referenzdateiZugriff != null) {
      referenzDateien.add(referenzdateiZugriff);
    }
  }

  //--------------------------------------------------------------------------
  // Interface-Methoden
  //--------------------------------------------------------------------------

  public boolean wertKombinationGueltig(Value[] werte, FeldDeskriptorInterface[] felder, SatzFilter filter,
                                        MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException {
    // If no accessor accepts the descriptor, the NoSuchFieldException from the lookup reaches the
    // caller and nothing is forwarded.
    ReferenzDateiZugriffInterface refdat = getReferenzdateiZugriff(materialDeskriptor);
    return refdat.wertKombinationGueltig(werte, felder, filter, materialDeskriptor);
  }

  //--------------------------------------------------------------------------

  public SatzInterface[] gibSaetzeGefiltert(FeldDeskriptorInterface[] felder, SatzFilter filter,
                                            MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException {
    ReferenzDateiZugriffInterface refdat = getReferenzdateiZugriff(materialDeskriptor);
    return refdat.gibSaetzeGefiltert(felder, filter, materialDeskriptor);
  }

  //--------------------------------------------------------------------------

  public String getAktuelleVersion(String refdatName){
    return null;
  }

  /**
   * Returns null, not an empty array, when no accessor is registered. When accessors exist but all
   * return null or no names, the result is an empty array. For example, one accessor returning A
   * and B and a second returning null gives A, B.
   */
  public String[] getReferenzdateien() {
    String[] namen = null;
    if ((referenzDateien != null) &&
        (referenzDateien.size() > 0)) {
      ArrayList namenListe = new ArrayList();
      Iterator it = referenzDateien.iterator();
      while ((it != null) &&
             (it.hasNext())) {
        ReferenzDateiZugriffInterface refdat = (ReferenzDateiZugriffInterface)it.next();
        String[] refdatNamen = refdat.getReferenzdateien();
        if ((refdatNamen != null) &&
            (refdatNamen.length > 0)) {
          // Names keep the accessor order and the order within each accessor, and duplicates are
          // not removed.
          namenListe.addAll(Arrays.asList(refdatNamen));
        }
      }
      namen = (String[])namenListe.toArray(new String[0]);
    }
    return namen;
  }

  //--------------------------------------------------------------------------
  // Verwaltungsmethoden
  //--------------------------------------------------------------------------

  protected ReferenzDateiZugriffInterface getReferenzdateiZugriff(MaterialDeskriptorInterface materialDeskriptor)
    throws NoSuchFieldException {
    ReferenzDateiZugriffInterface erg = null;

    if ((referenzDateien != null) &&
        (referenzDateien.size() > 0)) {
      Iterator it = referenzDateien.iterator();
      while ((it != null) &&
             (it.hasNext())) {
        ReferenzDateiZugriffInterface refdat = (ReferenzDateiZugriffInterface)it.next();
        // The first accessor to accept wins, and the break stops the scan, so later accessors are
        // never consulted for this material.
        if (refdat.liefertDenZugriffAuf(materialDeskriptor)) {
          erg = refdat;
          break;
        }
      }
    }
    // Reached both when nothing is registered and when no accessor accepts. The caller receives a
    // NoSuchFieldException whose message names the material.
    if (erg == null) {
      throw new NoSuchFieldException("Referenzmaterial \"" + materialDeskriptor.getMaterialName() + "\" nicht vorhanden.");
    }
    return erg;
  }

}
