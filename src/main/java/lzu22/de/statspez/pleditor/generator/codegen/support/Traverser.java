/*
 * Walks the meta model depth first by double dispatch. Each visit method calls accept(this) on the
 * children of its node, so the walk goes on through whatever a subclass overrides. From a
 * Plausibilisierung it reaches the Merkmale, then the Themenbereiche with their Pruefungen,
 * Funktionen and Ablaeufe, then the program of each custom element and every statement and
 * expression inside it. Children the model allows to be absent go through visitOptional, which
 * skips null. Traverser itself keeps no state between visits.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.util.Iterator;

import lzu22.de.statspez.pleditor.generator.meta.AbstractElementVisitor;
import lzu22.de.statspez.pleditor.generator.meta.MetaAblaufStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaAssignment;
import lzu22.de.statspez.pleditor.generator.meta.MetaBlock;
import lzu22.de.statspez.pleditor.generator.meta.MetaCheckFeldStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaContextOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaFactor;
import lzu22.de.statspez.pleditor.generator.meta.MetaFieldAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachCheck;
import lzu22.de.statspez.pleditor.generator.meta.MetaFunctionCall;
import lzu22.de.statspez.pleditor.generator.meta.MetaHierarchicalForEachLoop;
import lzu22.de.statspez.pleditor.generator.meta.MetaIfStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaOperation;
import lzu22.de.statspez.pleditor.generator.meta.MetaPrintStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgramParameter;
import lzu22.de.statspez.pleditor.generator.meta.MetaPruefeStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaRangeSeries;
import lzu22.de.statspez.pleditor.generator.meta.MetaReturnStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaStructureAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaWithOperator;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLAblauf;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLFunktion;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

/**
 * Walks a Plausibilisierung: its Merkmale with their text programs, its Themenbereiche with their
 * Pruefungen, Funktionen and Ablaeufe and their programs, and every node of a program down to its
 * identifiers. It does not follow the klasse of a TBFeld nor the text programs of a Pruefung.
 * Subclasses override a visit and call super to go on walking below the element.
 */
public class Traverser extends AbstractElementVisitor {

	/**
	 * Merkmale are visited before Themenbereiche, so a subclass sees the text programs of every
	 * Merkmal before any Pruefung, Funktion or Ablauf program.
	 */
	public void visitPlausibilisierung(MetaPlausibilisierung aPlausi) {
		visitElements(aPlausi.getMerkmale());
		visitElements(aPlausi.getThemenbereiche());
	}

	/**
	 * Only a custom Merkmal carries text programs; for any other MetaMerkmal nothing below it is
	 * visited. Any of the three programs may be null.
	 */
	public void visitMerkmal(MetaMerkmal aMerkmal) {
		if (aMerkmal instanceof MetaCustomMerkmal) {
			MetaCustomMerkmal merkmal = (MetaCustomMerkmal) aMerkmal;
			visitOptional(merkmal.getFehlerTextKurzProgram());
			visitOptional(merkmal.getFehlerTextLangProgram());
			visitOptional(merkmal.getKorrekturhinweisProgram());
		}
	}

	public void visitThemenbereich(MetaThemenbereich aTb) {
		visitElements(aTb.getPruefungen());
		visitElements(aTb.getFunktionen());
		visitElements(aTb.getAblaeufe());
	}

	/**
	 * The Spezifikation is the program of the Pruefung. For a non-custom Pruefung the walk stops
	 * here.
	 */
	public void visitPLPruefung(MetaPLPruefung aPruefung) {
		if (aPruefung instanceof MetaCustomPruefung) {
			visitOptional(((MetaCustomPruefung) aPruefung).getMetaSpezifikation());
		}
	}

	public void visitPLFunktion(MetaPLFunktion aFunktion) {
		if (aFunktion instanceof MetaCustomFunktion) {
			visitOptional(((MetaCustomFunktion) aFunktion).getMetaSpezifikation());
		}
	}

	public void visitPLAblauf(MetaPLAblauf anAblauf) {
		if (anAblauf instanceof MetaCustomAblauf) {
			visitOptional(((MetaCustomAblauf) anAblauf).getMetaSpezifikation());
		}
	}

	/**
	 * Parameters are visited before the statements, so a subclass sees each parameter name before
	 * any use of it in the body.
	 */
	public void visitProgram(MetaProgram aProgram) {
		for (int i = 0; i < aProgram.numberOfParameters(); i++) {
			aProgram.parameterAt(i).accept(this);
		}
		visitElements(aProgram.statements());
	}

	/**
	 * Only the name node of a parameter is visited.
	 */
	public void visitProgramParameter(MetaProgramParameter aParameter) {
		aParameter.name().accept(this);
	}

	public void visitBlock(MetaBlock aBlock) {
		visitElements(aBlock.statements());
	}

	/**
	 * A factor wraps one expression, and the wrapped node gets its own visit.
	 */
	public void visitFactor(MetaFactor aFactor) {
		aFactor.adaptedObject().accept(this);
	}

	public void visitFieldAccess(MetaFieldAccess aFieldAccess) {
		aFieldAccess.accessedField().accept(this);
	}

	/**
	 * The array name is visited before its indices. A null index is skipped by visitOptionals.
	 */
	public void visitArrayAccess(MetaArrayAccess anArrayAccess) {
		anArrayAccess.accessedArray().accept(this);
		visitOptionals(anArrayAccess.indices());
	}

	/**
	 * The base of the access is visited before the selected element.
	 */
	public void visitStructureAccess(MetaStructureAccess aStructureAccess) {
		aStructureAccess.structureAccess().accept(this);
		aStructureAccess.selectedElement().accept(this);
	}

	/**
	 * Only the condition of a WithOperator has children to walk.
	 */
	public void visitWithOperator(MetaWithOperator anOperator) {
		anOperator.condition().accept(this);
	}

	/**
	 * Each item has a low bound and an optional high bound. When highAt returns null, that bound
	 * is skipped.
	 */
	public void visitRangeSeries(MetaRangeSeries aSeries) {
		for (int i = 0; i < aSeries.numberOfItems(); i++) {
			aSeries.lowAt(i).accept(this);
			visitOptional(aSeries.highAt(i));
		}
	}

	public void visitContextOperator(MetaContextOperator anOperator) {
		anOperator.operand().accept(this);
	}

	public void visitForEachCheck(MetaForEachCheck aCheck) {
		aCheck.condition().accept(this);
	}

	/**
	 * The iterated value is visited before the loop body.
	 */
	public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop aLoop) {
		aLoop.value().accept(this);
		aLoop.loopBody().accept(this);
	}

	/**
	 * Only the function node is visited. The referred Pruefung itself is not entered here, so its
	 * program is reached only through its Themenbereich.
	 */
	public void visitPruefeStatement(MetaPruefeStatement aStatement) {
		aStatement.function().accept(this);
	}

	/**
	 * As with Pruefe, the referred Ablauf is not entered. Its program is walked from its
	 * Themenbereich.
	 */
	public void visitAblaufStatement(MetaAblaufStatement aStatement) {
		aStatement.function().accept(this);
	}

	/**
	 * The function node is visited first, then each argument in order.
	 */
	public void visitFunctionCall(MetaFunctionCall aCall) {
		aCall.function().accept(this);
		visitElements(aCall.arguments());
	}

	public void visitCheckFeldStatement(MetaCheckFeldStatement aStatement) {
		aStatement.field().accept(this);
	}

	/**
	 * Operands are visited left to right by index, for unary and binary operations alike.
	 */
	public void visitOperation(MetaOperation anOperation) {
		for (int i = 0; i < anOperation.numberOfOperands(); i++) {
			anOperation.operandAt(i).accept(this);
		}
	}

	public void visitAssignment(MetaAssignment anAssignment) {
		anAssignment.target().accept(this);
		anAssignment.expression().accept(this);
	}

	/**
	 * The else block is optional; condition and then block are not.
	 */
	public void visitIfStatement(MetaIfStatement aStatement) {
		aStatement.condition().accept(this);
		aStatement.thenBlock().accept(this);
		visitOptional(aStatement.elseBlock());
	}

	public void visitPrintStatement(MetaPrintStatement aStatement) {
		visitElements(aStatement.expressions());
	}

	/**
	 * The expression is accepted without a null check, so every return statement must carry one.
	 */
	public void visitReturnStatement(MetaReturnStatement aStatement) {
		aStatement.expression().accept(this);
	}

	/**
	 * This is the one null guard for children the model allows to be absent.
	 */
	private void visitOptional(MetaElement anElement) {
		if (anElement != null) {
			anElement.accept(this);
		}
	}

	/**
	 * CrossReferenceBuilder allows a missing index, so null entries are skipped.
	 */
	private void visitOptionals(Iterator elements) {
		while (elements.hasNext()) {
			visitOptional((MetaElement) elements.next());
		}
	}
}
