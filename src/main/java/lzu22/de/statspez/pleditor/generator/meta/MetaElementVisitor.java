/*
 * Declares one callback per program node kind on top of the visits of statspez objects that
 * MetaElementVisitor inherits from MetaTechnicalElementVisitor. A node's accept calls only the
 * method named after its class and does not visit the node's children. A visitor that needs the
 * children calls accept on them itself, in the order it chooses.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTechnicalElementVisitor;

/**
 * The visits of the objects of a Plausibilisierung plus one visit per program node.
 */
public interface MetaElementVisitor extends MetaTechnicalElementVisitor
{
  /**
   * Receives the whole program. Its parameters and statements are reached through MetaProgram's
   * accessors.
   */
  public void visitProgram(MetaProgram anElement);

  public void visitProgramParameter(MetaProgramParameter anElement);

  public void visitIdentifier(MetaIdentifier anElement);

  /**
   * MetaFactor.accept hands the visitor straight to the wrapped expression, so a walk that goes
   * through accept does not arrive here.
   */
  public void visitFactor(MetaFactor anElement);

  public void visitFieldAccess(MetaFieldAccess anElement);

  public void visitArrayAccess(MetaArrayAccess anElement);

  public void visitStructureAccess(MetaStructureAccess anElement);

  public void visitWithOperator(MetaWithOperator anElement);

  public void visitForEachIndexOperator(MetaForEachIndexOperator anElement);

  public void visitRangeSeries(MetaRangeSeries anElement);

  public void visitContextOperator(MetaContextOperator anElement);

  public void visitForEachCheck(MetaForEachCheck anElement);

  public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop anElement);

  /**
   * MetaPruefeStatement and MetaFunctionCall share MetaCallStatement but get separate callbacks,
   * so a visitor can treat them differently.
   */
  public void visitPruefeStatement(MetaPruefeStatement anElement);

  public void visitAblaufStatement(MetaAblaufStatement anElement);

  public void visitFunctionCall(MetaFunctionCall anElement);

  public void visitCheckFeldStatement(MetaCheckFeldStatement anElement);

  public void visitLiteral(MetaLiteral anElement);

  public void visitOperation(MetaOperation anElement);

  public void visitAssignment(MetaAssignment anElement);

  public void visitIfStatement(MetaIfStatement anElement);

  public void visitBlock(MetaBlock anElement);

  public void visitPrintStatement(MetaPrintStatement anElement);

  public void visitReturnStatement(MetaReturnStatement anElement);
}
