/*
 * Links name uses in a tree of plausibility meta elements to the elements they name. Each
 * reference is looked up in a Scope, and setReferredElement is called on the element that uses the
 * name. A walk starts in buildCrossReference with the global scope and switches to a
 * per-Themenbereich scope while inside one. Calls, Pruefe/Ablauf statements and CheckFeld split
 * their target into an identifier and a relative namespace through SymbolReferenceSplitter, while
 * field and array accesses use the bare identifier. Both kinds are resolved against the walk's
 * current namespace in nsHelper, which structure accesses, hierarchical loops and context
 * operators extend.
 */
package lzu22.de.statspez.pleditor.generator.codegen.analysis;

import java.util.Hashtable;
import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.codegen.support.NamespaceHelper;
import lzu22.de.statspez.pleditor.generator.codegen.support.Scope;
import lzu22.de.statspez.pleditor.generator.codegen.support.Traverser;
import lzu22.de.statspez.pleditor.generator.meta.AbstractElementVisitor;
import lzu22.de.statspez.pleditor.generator.meta.MetaAblaufStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaCallStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaCheckFeldStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaContextOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaFactor;
import lzu22.de.statspez.pleditor.generator.meta.MetaFieldAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaFunctionCall;
import lzu22.de.statspez.pleditor.generator.meta.MetaHierarchicalForEachLoop;
import lzu22.de.statspez.pleditor.generator.meta.MetaIdentifier;
import lzu22.de.statspez.pleditor.generator.meta.MetaPruefeStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaStructureAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaValueAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaWithOperator;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class CrossReferenceBuilder extends Traverser {
	private Scope            globalScope  = null;

	/**
	 * Maps a Themenbereich name to its Scope; every Themenbereich reached must have an entry, as
	 * visitThemenbereich asserts.
	 */
	private Hashtable        tbScopes     = null;

	/**
	 * Scope used for lookups: the global one, or a Themenbereich scope while that subtree is
	 * walked.
	 */
	private Scope            currentScope = null;

	/**
	 * Namespace at the current walk position, extended by structure accesses and loops;
	 * visitArrayAccess swaps it out for a while when walking index expressions.
	 */
	private NamespaceHelper  nsHelper     = new NamespaceHelper();

	/**
	 * One shared splitter; id() and namespace() hold only the most recent split, so callers read
	 * them before any further visit.
	 */
	private SymbolReferenceSplitter splitter = new SymbolReferenceSplitter();
	
	/**
	 * The scopes are kept on the instance for the whole walk, so one builder walks one tree at a
	 * time.
	 */
	public void buildCrossReference(MetaElement element, Scope globalScope, Hashtable tbScopes) {
		assert (element != null);
		assert (globalScope != null);
		assert (tbScopes != null);
		
		this.globalScope = globalScope;
		this.tbScopes    = tbScopes;
		
		this.currentScope = this.globalScope;
		element.accept(this);
	}

	/**
	 * After the subtree, lookups go back to the global scope.
	 */
	public void visitThemenbereich(MetaThemenbereich themenbereich) {
		currentScope = (Scope) tbScopes.get(themenbereich.getName()); 
		assert(currentScope != null) : 
			"Kein Scope fuer Themenbereich " + themenbereich.getName();
		super.visitThemenbereich(themenbereich);
		currentScope = globalScope;
	}
	
	/**
	 * The short and long error text and correction hint programs are walked here, each only when
	 * set, before the default traversal.
	 */
	public void visitPLPruefung(MetaPLPruefung pruefung) {
		MetaCustomPruefung plPruefung = (MetaCustomPruefung) pruefung;
		if (plPruefung.getFehlerTextKurzProgram() != null) {
			plPruefung.getFehlerTextKurzProgram().accept(this);
		}
		if (plPruefung.getFehlerTextLangProgram() != null) {
			plPruefung.getFehlerTextLangProgram().accept(this);
		}
		if (plPruefung.getKorrekturhinweisProgram() != null) {
			plPruefung.getKorrekturhinweisProgram().accept(this);
		}
		super.visitPLPruefung(pruefung);
	}

	/**
	 * The loop value is split, and the body is walked in a sub-namespace that joins the namespace
	 * part and the id with a dot, or in the id alone when there is no namespace part. The splitter
	 * is read before the body is walked because visits in the body reuse it.
	 */
	public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop aStatement) {
		String subNamespace;
		splitter.splitSymbolReference(aStatement.value());
		if (splitter.namespace().length() > 0) {
			subNamespace = splitter.namespace() + "." + splitter.id().value();		
		}
		else {
			subNamespace = splitter.id().value();
		}
		nsHelper.enterSubNamespace(subNamespace);
		aStatement.loopBody().accept(this);
		nsHelper.leaveSubNamespace();
	}

	/**
	 * Only operators of type 1 get a fresh namespace for their operands, closed again after the
	 * default traversal; other types are walked in the current namespace.
	 */
	public void visitContextOperator(MetaContextOperator anOperator) {
		if (anOperator.type() == 1) {
			nsHelper.startNewNamespace();
		}
		super.visitContextOperator(anOperator);
		if (anOperator.type() == 1) {
			nsHelper.leaveThisNamespace();
		}
	}
	
	/**
	 * Walks a chain such as X.Y.Z, stored as an access selecting Z whose left part X.Y is itself a
	 * structure access selecting Y from X. The first loop pushes Y, then X is pushed, so popping
	 * visits X first and enters its sub-namespace, then visits Y and enters it. Z is finally
	 * visited inside namespace X.Y, and the levels are left again afterwards.
	 */
	public void visitStructureAccess(MetaStructureAccess aStructureAccess) {
		Stack structureStack = new Stack();
		MetaStructureAccess currentStructureAccess = aStructureAccess;
		while (currentStructureAccess.structureAccess() instanceof MetaStructureAccess) {
			currentStructureAccess = (MetaStructureAccess) currentStructureAccess.structureAccess();
			structureStack.push(currentStructureAccess.selectedElement());
		}
		// The leftmost part of the chain goes on top so it is resolved first, in the namespace the
		// walk started in.
		structureStack.push(currentStructureAccess.structureAccess());

		while (! structureStack.isEmpty()) {
			MetaValueAccess valueAccess = (MetaValueAccess) structureStack.pop();
			valueAccess.accept(this);
			// Only field and array accesses open a sub-namespace, named by their identifier.
			if (valueAccess instanceof MetaFieldAccess) {
				MetaFieldAccess mfa = (MetaFieldAccess) valueAccess;
				nsHelper.enterSubNamespace(mfa.accessedField().value());
			}
			else if (valueAccess instanceof MetaArrayAccess) {
				MetaArrayAccess maa = (MetaArrayAccess) valueAccess;
				nsHelper.enterSubNamespace(maa.accessedArray().value());
			}
		}

		aStructureAccess.selectedElement().accept(this);
		// Leaves one sub-namespace per nested structure access, plus one more below for the
		// leftmost part.
		currentStructureAccess = aStructureAccess;
		while (currentStructureAccess.structureAccess() instanceof MetaStructureAccess) {
			currentStructureAccess = (MetaStructureAccess) currentStructureAccess.structureAccess();
			nsHelper.leaveSubNamespace();
		}
		nsHelper.leaveSubNamespace();
	}
	
	/**
	 * Pruefe, Ablauf and function call statements all resolve their called name with warnings on
	 * failure, then walk their parts.
	 */
	public void visitPruefeStatement(MetaPruefeStatement statement) {
		createReferenceForCall(statement);
		super.visitPruefeStatement(statement);
	}

	public void visitAblaufStatement(MetaAblaufStatement statement) {
		createReferenceForCall(statement);
		super.visitAblaufStatement(statement);
	}
	
	public void visitFunctionCall(MetaFunctionCall statement) {
		createReferenceForCall(statement);
		super.visitFunctionCall(statement);
	}	
	
	/**
	 * The checked field is split like a call target and resolved with warnings.
	 */
	public void visitCheckFeldStatement(MetaCheckFeldStatement statement) {
		splitter.splitSymbolReference(statement.field());
		createCrossReference(statement, splitter.id(), splitter.namespace(), true);
		super.visitCheckFeldStatement(statement);
	}	
	
	/**
	 * Field accesses resolve their bare identifier in the current namespace, silently on failure.
	 */
	public void visitFieldAccess(MetaFieldAccess aFieldAccess) {
		createCrossReference(aFieldAccess, aFieldAccess.accessedField(), "", false);
		super.visitFieldAccess(aFieldAccess);
	}
	
	/**
	 * Resolves the array name, then walks each non-null index expression.
	 */
	public void visitArrayAccess(MetaArrayAccess anArrayAccess) {
		createCrossReference(anArrayAccess, anArrayAccess.accessedArray(), "", false);
		anArrayAccess.accessedArray().accept(this);
		for (int i=0; i < anArrayAccess.numberOfIndices(); i++) {
			MetaFactor index = anArrayAccess.indexAt(i);		
			if (index != null) {
				// Special case of WITH-Operator
				NamespaceHelper currentNs = nsHelper;
				// Index expressions normally get a fresh NamespaceHelper, so the namespace entered
				// by an enclosing structure access does not apply to them.
				nsHelper = new NamespaceHelper();
				// A WITH operator as index instead keeps the current helper and enters the array's
				// sub-namespace, so names inside it resolve as members of the array.
				if (index.adaptedObject() instanceof MetaWithOperator) {
					nsHelper = currentNs;
					nsHelper.enterSubNamespace(anArrayAccess.accessedArray().value());
				}

				index.accept(this);
				
				if (index.adaptedObject() instanceof MetaWithOperator) {
					nsHelper.leaveSubNamespace();
				}
				// The saved helper is put back in both cases so later siblings see the namespace
				// unchanged.
				nsHelper = currentNs;
			}
		}
	}

	private void createReferenceForCall(MetaCallStatement statement) {
		splitter.splitSymbolReference(statement.function());
		createCrossReference(statement, splitter.id(), splitter.namespace(), true);		
	}
	
	/**
	 * Prefixes a non-empty relative namespace with the current one, e.g. current X and relative
	 * a.b give X.a.b; an empty relative namespace leaves the current one as it is. The reference
	 * is set only when the scope defines the name there and holds a non-null "MetaElement"
	 * property for it. Otherwise nothing is set, and a warning goes to standard error when
	 * showWarnings is true.
	 */
	private void createCrossReference(MetaElement from, MetaIdentifier to, String namespace, boolean showWarnings) {
		assert(from      != null);
		assert(to        != null);
		assert(namespace != null);
		assert(currentScope != null);
		
		if (namespace.length() > 0) {
			namespace = nsHelper.namespace() + "." + namespace;		
		}
		else {
			namespace = nsHelper.namespace();		
		}
		
		if (currentScope.isDefined(to, namespace)) {
			MetaElement referredElement = (MetaElement) currentScope.property(to, namespace, "MetaElement");
			if (referredElement != null) {
				from.setReferredElement(referredElement);
			}
			else {
				if (showWarnings) {
					System.err.println("WARNUNG: Querverweis von " + from.toString() + " auf " +
						to.toString() + " kann nicht erzeugt " + "werden weil kein MetaElement gefunden wurde");												
				}
			}				
		}
		else {
			if (showWarnings) {
				System.err.println("WARNUNG: Querverweis von " + from.toString() + " auf " +
					to.toString() + " kann nicht erzeugt " + "werden!");												
			}
		}		
	}
	
	/**
	 * Breaks a symbol reference into its final identifier and the namespace formed by the parts
	 * before it, skipping array indices.
	 */
	private class SymbolReferenceSplitter extends AbstractElementVisitor {		
		private NamespaceHelper  nsHelper  = null;
		private MetaIdentifier   id        = null;
		private Stack            structureStack = null;
		
		public SymbolReferenceSplitter() {
		}
		
		/**
		 * Resets all state so each split starts empty.
		 */
		public void splitSymbolReference(MetaElement symbol) {
			nsHelper = new NamespaceHelper();
			id = null;
			structureStack = new Stack();
			symbol.accept(this);
		}

		public MetaIdentifier id() {
			return id;
		}

		public String namespace() {
			return nsHelper.prettyNamespace();
		}
		
		public void visitIdentifier(MetaIdentifier id) {
			this.id = id;
		}
		
		/**
		 * Descends the left parts of a chain, pushing each selected element, until it reaches the
		 * innermost access. There each part but the last is popped, its identifier recorded and
		 * entered as a sub-namespace, and the last part leaves its identifier in id. For X.Y.Z the
		 * namespace comes from X and Y, and id is Z.
		 */
		public void visitStructureAccess(MetaStructureAccess access) {
			if (! (access.structureAccess() instanceof MetaStructureAccess) ) {
				// Innerster Zugriff erreicht: alle Elemente bis auf das letzte bilden den Namespace
				structureStack.push(access.selectedElement());
				structureStack.push(access.structureAccess());
				while (structureStack.size() > 1) {
					((MetaElement) structureStack.pop()).accept(this);
					assert (id != null);
					nsHelper.enterSubNamespace(id.value());
				}
				((MetaElement) structureStack.pop()).accept(this);
			}
			else {
				structureStack.push(access.selectedElement());
				access.structureAccess().accept(this);
			}
		}
		
		/**
		 * Only the array's identifier counts; index expressions are not visited.
		 */
		public void visitArrayAccess(MetaArrayAccess arrayAccess) {
			arrayAccess.accessedArray().accept(this);
		}		
		
		public void visitFieldAccess(MetaFieldAccess fieldAccess) {
			fieldAccess.accessedField().accept(this);			
		}		
	}	
}
