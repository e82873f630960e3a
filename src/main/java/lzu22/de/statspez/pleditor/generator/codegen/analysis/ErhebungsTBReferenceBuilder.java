/*
 * Flags the Themenbereiche and Merkmale reachable from a Plausibilisierung's root Themenbereich as
 * referenced by the Erhebung. The walk goes from the root to its fields and from each field to its
 * Klasse. A Klasse that is a Themenbereich is flagged and walked the same way, while a Merkmal is
 * flagged and ends that path.
 */
package lzu22.de.statspez.pleditor.generator.codegen.analysis;

import lzu22.de.statspez.pleditor.generator.codegen.support.Traverser;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomThemenbereich;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class ErhebungsTBReferenceBuilder extends Traverser {

    public void buildErhebungsTBReferences(MetaPlausibilisierung pl) {
        assert (pl != null);
        pl.accept(this);
    }

    /**
     * Without a root Themenbereich nothing is flagged.
     */
    public void visitPlausibilisierung(MetaPlausibilisierung plausibilisierung) {
        MetaCustomPlausibilisierung plausi = (MetaCustomPlausibilisierung) plausibilisierung;
        if (plausi.rootThemenbereich() != null) {
            plausi.rootThemenbereich().accept(this);
        }
    }

    /**
     * Only the fields are walked, not the Themenbereich's other children.
     */
    public void visitThemenbereich(MetaThemenbereich themenbereich) {
        MetaCustomThemenbereich tb = (MetaCustomThemenbereich) themenbereich;
        tb.setReferencedByErhebung(true);
        this.visitElements(tb.getFelder());
    }

    /**
     * Fields without a Klasse are skipped.
     */
    public void visitTBFeld(MetaTBFeld aFeld) {
        MetaCustomTBFeld feld = (MetaCustomTBFeld) aFeld;
        if (feld.getKlasse() != null) {
            feld.getKlasse().accept(this);
        }
    }

    public void visitMerkmal(MetaMerkmal merkmal) {
        MetaCustomMerkmal m = (MetaCustomMerkmal) merkmal;
        m.setReferencedByErhebung(true);
    }
}
