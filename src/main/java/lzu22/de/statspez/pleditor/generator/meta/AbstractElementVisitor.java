/*
 * Gives MetaElementVisitor a base where every visit method has an empty body. visitElements walks
 * an iterator by double dispatch: each element's accept calls back the visit method for its own
 * class on this visitor. No default visit descends into child elements, so a subclass that needs a
 * subtree must call accept or visitElements on the children inside its overrides. Visitors of
 * metamodel objects and of program nodes share this one base. The class keeps no state of its own.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import java.util.Iterator;

import lzu22.de.statspez.pleditor.generator.meta.generated.*;

/**
 * Implements every visit as doing nothing, so a visitor overrides only what it needs.
 */
public abstract class AbstractElementVisitor implements MetaElementVisitor
{
  /**
   * Calls accept on each element the iterator yields.
   */
  public void visitElements(Iterator elements)
  {
    // Consumes the iterator and visits elements in iteration order; an empty iterator visits
    // nothing. Each element must be a MetaElement, or the cast throws ClassCastException, and a
    // null element throws NullPointerException at accept. An override reached through accept may
    // itself call visitElements, which is how a walk recurses.
    while (elements.hasNext())
    {
      ((MetaElement) elements.next()).accept(this);
    }
  }

  /**
   * Visits for types of the generated metamodel package, such as Themenbereich, Merkmal and
   * Einzelfeld. An empty body means the walk stops at that element and its children are skipped.
   */
  public void visitPLMaterial(MetaPLMaterial anElement)
  {
  }

  public void visitArbeitsspeicher(MetaArbeitsspeicher anElement)
  {
  }

  public void visitGrafikNode(MetaGrafikNode anElement)
  {
  }

  public void visitEinzelfeld(MetaEinzelfeld anElement)
  {
  }

  public void visitProgrammLink(MetaProgrammLink anElement)
  {
  }

  public void visitDsbSpezComps(MetaDsbSpezComps anElement)
  {
  }

  public void visitStatspezKomponente(MetaStatspezKomponente anElement)
  {
  }

  public void visitRawFieldGroup(MetaRawFieldGroup anElement)
  {
  }

  public void visitStatspezObjekt(MetaStatspezObjekt anElement)
  {
  }

  public void visitTBMaterialReferenz(MetaTBMaterialReferenz anElement)
  {
  }

  public void visitSatzart(MetaSatzart anElement)
  {
  }

  public void visitRawDataSet(MetaRawDataSet anElement)
  {
  }

  public void visitTBFeld(MetaTBFeld anElement)
  {
  }

  public void visitPLAuspraegung(MetaPLAuspraegung anElement)
  {
  }

  public void visitPLEigenschaft(MetaPLEigenschaft anElement)
  {
  }

  public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe anElement)
  {
  }

  public void visitDsbKommentar(MetaDsbKommentar anElement)
  {
  }

  public void visitPLPruefung(MetaPLPruefung anElement)
  {
  }

  public void visitRawField(MetaRawField anElement)
  {
  }

  public void visitPLFunktion(MetaPLFunktion anElement)
  {
  }

  public void visitDsbObjekt(MetaDsbObjekt anElement)
  {
  }

  public void visitZitierbibliothek(MetaZitierbibliothek anElement)
  {
  }

  public void visitPvObjekt(MetaPvObjekt anElement)
  {
  }

  public void visitPLParameter(MetaPLParameter anElement)
  {
  }

  public void visitHierarchieStruktur(MetaHierarchieStruktur anElement)
  {
  }

  public void visitDatbUserInfo(MetaDatbUserInfo anElement)
  {
  }

  public void visitProduktionsvorschrift(MetaProduktionsvorschrift anElement)
  {
  }

  public void visitSpezComps(MetaSpezComps anElement)
  {
  }

  public void visitSpezifikation(MetaSpezifikation anElement)
  {
  }

  public void visitMaterialBezeichnung(MetaMaterialBezeichnung anElement)
  {
  }

  public void visitMerkmal(MetaMerkmal anElement)
  {
  }

  public void visitDatBObjekt(MetaDatBObjekt anElement)
  {
  }

  public void visitDsbZeilenKommentar(MetaDsbZeilenKommentar anElement)
  {
  }

  public void visitAuspraegungsgruppeComps(MetaAuspraegungsgruppeComps anElement)
  {
  }

  public void visitGliederungAuspraegung(MetaGliederungAuspraegung anElement)
  {
  }

  public void visitMappingElement(MetaMappingElement anElement)
  {
  }

  public void visitHierarchieEbene(MetaHierarchieEbene anElement)
  {
  }

  public void visitDsbMultiKommentar(MetaDsbMultiKommentar anElement)
  {
  }

  public void visitPLVariable(MetaPLVariable anElement)
  {
  }

  public void visitThemenbereich(MetaThemenbereich anElement)
  {
  }

  public void visitDatbOrgComps(MetaDatbOrgComps anElement)
  {
  }

  public void visitDsbFeld(MetaDsbFeld anElement)
  {
  }

  public void visitMapping(MetaMapping anElement)
  {
  }

  public void visitDsbComps(MetaDsbComps anElement)
  {
  }

  public void visitPlausibilisierung(MetaPlausibilisierung anElement)
  {
  }

  public void visitHierarchieEinheit(MetaHierarchieEinheit anElement)
  {
  }

  public void visitPLAblauf(MetaPLAblauf anElement)
  {
  }

  public void visitProgramData(MetaProgramData anElement)
  {
  }

  public void visitPLInitwert(MetaPLInitwert anElement)
  {
  }

  public void visitProgramm(MetaProgramm anElement)
  {
  }

  public void visitRefAuspraegung(MetaRefAuspraegung anElement)
  {
  }

  public void visitEingeschraenkteSpezifikation(MetaEingeschraenkteSpezifikation anElement)
  {
  }

  public void visitRawSet(MetaRawSet anElement)
  {
  }

  public void visitAuspraegung(MetaAuspraegung anElement)
  {
  }

  public void visitDsbHierarchieComps(MetaDsbHierarchieComps anElement)
  {
  }

  /**
   * From here on the visits take program nodes of this package, such as blocks, assignments and
   * array accesses, which make up the tree of a MetaProgram. As above, none of them walks into
   * operands or statements by default.
   */
  public void visitProgram(MetaProgram anElement)
  {
  }

  public void visitProgramParameter(MetaProgramParameter anElement)
  {
  }

  public void visitIdentifier(MetaIdentifier anElement)
  {
  }

  public void visitFactor(MetaFactor anElement)
  {
  }

  public void visitFieldAccess(MetaFieldAccess anElement)
  {
  }

  /**
   * The default ignores both accessedArray and the indices; an override reads them through indexAt
   * or indices in the order they were added.
   */
  public void visitArrayAccess(MetaArrayAccess anElement)
  {
  }

  public void visitStructureAccess(MetaStructureAccess anElement)
  {
  }

  public void visitWithOperator(MetaWithOperator anElement)
  {
  }

  public void visitForEachIndexOperator(MetaForEachIndexOperator anElement)
  {
  }

  public void visitRangeSeries(MetaRangeSeries anElement)
  {
  }

  public void visitContextOperator(MetaContextOperator anElement)
  {
  }

  public void visitForEachCheck(MetaForEachCheck anElement)
  {
  }

  public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop anElement)
  {
  }

  public void visitPruefeStatement(MetaPruefeStatement anElement)
  {
  }

  public void visitAblaufStatement(MetaAblaufStatement anElement)
  {
  }

  public void visitFunctionCall(MetaFunctionCall anElement)
  {
  }

  public void visitCheckFeldStatement(MetaCheckFeldStatement anElement)
  {
  }

  public void visitLiteral(MetaLiteral anElement)
  {
  }

  public void visitOperation(MetaOperation anElement)
  {
  }

  /**
   * Neither target nor expression is visited by default; an override calls accept on each in the
   * order it needs.
   */
  public void visitAssignment(MetaAssignment anElement)
  {
  }

  public void visitIfStatement(MetaIfStatement anElement)
  {
  }

  /**
   * An override that should run the statements passes anElement.statements() to visitElements,
   * which visits them in the order they were added. A block with numberOfStatements of zero gives
   * an empty walk.
   */
  public void visitBlock(MetaBlock anElement)
  {
  }

  public void visitPrintStatement(MetaPrintStatement anElement)
  {
  }

  public void visitReturnStatement(MetaReturnStatement anElement)
  {
  }
}
