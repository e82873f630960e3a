/*
 * Declares one visit method per meta model class as the double-dispatch targets for walking the
 * model, and every concrete implementation must provide all of them. The accept methods of the
 * classes in this document call methods of the same names on MetaElementVisitor, each passing
 * this, so the method chosen follows the runtime class of the element.
 */
package lzu22.de.statspez.pleditor.generator.meta.generated;

public interface MetaTechnicalElementVisitor
{
  public void visitPLMaterial(MetaPLMaterial anElement);

  public void visitArbeitsspeicher(MetaArbeitsspeicher anElement);

  public void visitGrafikNode(MetaGrafikNode anElement);

  public void visitEinzelfeld(MetaEinzelfeld anElement);

  public void visitProgrammLink(MetaProgrammLink anElement);

  public void visitDsbSpezComps(MetaDsbSpezComps anElement);

  /**
   * Separate from visitStatspezObjekt: a MetaStatspezKomponente and a MetaStatspezObjekt each name
   * their own method in accept.
   */
  public void visitStatspezKomponente(MetaStatspezKomponente anElement);

  /**
   * MetaRawFieldGroup names visitRawFieldGroup in its accept, so a group is told apart from a
   * plain raw field; descending into its list is left to the implementation.
   */
  public void visitRawFieldGroup(MetaRawFieldGroup anElement);

  public void visitStatspezObjekt(MetaStatspezObjekt anElement);

  public void visitTBMaterialReferenz(MetaTBMaterialReferenz anElement);

  /**
   * MetaSatzart.accept visits only the Satzart itself; its felder, ef and spezComps are reached
   * only if the implementation walks them.
   */
  public void visitSatzart(MetaSatzart anElement);

  public void visitRawDataSet(MetaRawDataSet anElement);

  public void visitTBFeld(MetaTBFeld anElement);

  public void visitPLAuspraegung(MetaPLAuspraegung anElement);

  public void visitPLEigenschaft(MetaPLEigenschaft anElement);

  public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe anElement);

  public void visitDsbKommentar(MetaDsbKommentar anElement);

  public void visitPLPruefung(MetaPLPruefung anElement);

  public void visitRawField(MetaRawField anElement);

  public void visitPLFunktion(MetaPLFunktion anElement);

  public void visitDsbObjekt(MetaDsbObjekt anElement);

  public void visitZitierbibliothek(MetaZitierbibliothek anElement);

  public void visitPvObjekt(MetaPvObjekt anElement);

  public void visitPLParameter(MetaPLParameter anElement);

  public void visitHierarchieStruktur(MetaHierarchieStruktur anElement);

  public void visitDatbUserInfo(MetaDatbUserInfo anElement);

  public void visitProduktionsvorschrift(MetaProduktionsvorschrift anElement);

  /**
   * visitSpezComps and visitDsbSpezComps are distinct methods for MetaSpezComps and
   * MetaDsbSpezComps.
   */
  public void visitSpezComps(MetaSpezComps anElement);

  /**
   * MetaSpezifikation refers to other specifications through refSpezList, so an implementation
   * that follows them may meet the same object more than once.
   */
  public void visitSpezifikation(MetaSpezifikation anElement);

  public void visitMaterialBezeichnung(MetaMaterialBezeichnung anElement);

  public void visitMerkmal(MetaMerkmal anElement);

  public void visitDatBObjekt(MetaDatBObjekt anElement);

  public void visitDsbZeilenKommentar(MetaDsbZeilenKommentar anElement);

  public void visitAuspraegungsgruppeComps(MetaAuspraegungsgruppeComps anElement);

  public void visitGliederungAuspraegung(MetaGliederungAuspraegung anElement);

  public void visitMappingElement(MetaMappingElement anElement);

  public void visitHierarchieEbene(MetaHierarchieEbene anElement);

  public void visitDsbMultiKommentar(MetaDsbMultiKommentar anElement);

  public void visitPLVariable(MetaPLVariable anElement);

  public void visitThemenbereich(MetaThemenbereich anElement);

  public void visitDatbOrgComps(MetaDatbOrgComps anElement);

  public void visitDsbFeld(MetaDsbFeld anElement);

  public void visitMapping(MetaMapping anElement);

  public void visitDsbComps(MetaDsbComps anElement);

  public void visitPlausibilisierung(MetaPlausibilisierung anElement);

  public void visitHierarchieEinheit(MetaHierarchieEinheit anElement);

  public void visitPLAblauf(MetaPLAblauf anElement);

  public void visitProgramData(MetaProgramData anElement);

  public void visitPLInitwert(MetaPLInitwert anElement);

  public void visitProgramm(MetaProgramm anElement);

  /**
   * MetaRefAuspraegung.accept names this method rather than visitAuspraegung, although the class
   * extends MetaAuspraegung.
   */
  public void visitRefAuspraegung(MetaRefAuspraegung anElement);

  public void visitEingeschraenkteSpezifikation(MetaEingeschraenkteSpezifikation anElement);

  public void visitRawSet(MetaRawSet anElement);

  public void visitAuspraegung(MetaAuspraegung anElement);

  public void visitDsbHierarchieComps(MetaDsbHierarchieComps anElement);
}
