/*
 * Builds the symbol tables that the code generator resolves names against. Nothing is in
 * globalScope or tbScopes until build has walked the plausibility. Every symbol goes through
 * define, which keeps only the first definition of a name in a namespace, so the order of the
 * define calls decides which element a name stands for. That is why each Themenbereich defines its
 * own members before the globals, and its members before the parameters of its programs.
 * defineMembers recurses through structure fields and material references and keeps the chain of
 * Themenbereiche it is currently expanding in a shared set.
 */
package lzu22.de.statspez.pleditor.generator.codegen.analysis;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import lzu22.de.statspez.pleditor.generator.codegen.support.GenericSymbolDescriptorFactory;
import lzu22.de.statspez.pleditor.generator.codegen.support.Scope;
import lzu22.de.statspez.pleditor.generator.codegen.support.SymbolDescriptorFactory;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBMaterialReferenz;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

/**
 * Fills the global scope (Auspraegungsgruppen and PLMaterialien) and one scope per Themenbereich,
 * keyed by its name. A Themenbereich's scope holds at namespace "" its own members, then the
 * global names (its own members win); under the name of a structure field (recursively, "kind",
 * "kind.x") the members of that field's Themenbereich; under the name of a material reference the
 * fields of the material's Themenbereich. Each symbol carries "MetaElement" and "SymbolDescriptor".
 */
public class ScopeBuilder {
	/**
	 * Turns each defined element into the value stored under "SymbolDescriptor".
	 */
	private SymbolDescriptorFactory factory     = new GenericSymbolDescriptorFactory();

	private Scope                   globalScope = new Scope();

	/**
	 * Maps a Themenbereich name to its Scope, filled by build. A second Themenbereich with the
	 * same name replaces the first one's entry.
	 */
	private Hashtable               tbScopes    = new Hashtable();

	/**
	 * Set by build and read by defineGlobals, so defineGlobals must not run before build.
	 */
	private MetaPlausibilisierung   plausi      = null;

	public void build(MetaPlausibilisierung plausi) {
		// Must be assigned before defineGlobals reads the Auspraegungsgruppen and PLMaterialien
		// from it.
		this.plausi = plausi;
		defineGlobals(globalScope);
		for (Iterator it = plausi.getThemenbereiche(); it.hasNext();) {
			MetaThemenbereich tb = (MetaThemenbereich) it.next();
			Scope scope = new Scope();
			// Each top-level Themenbereich starts with an empty path, so recursion guards never
			// leak between Themenbereiche.
			defineMembers(scope, "", tb, new HashSet());
			// The globals are defined after the members, so a member named like a global hides it
			// in this scope.
			defineGlobals(scope);
			tbScopes.put(tb.getName(), scope);
		}
	}

	public Scope globalScope() {
		return globalScope;
	}

	public Hashtable tbScopes() {
		return tbScopes;
	}

	private void defineGlobals(Scope scope) {
		defineAll(scope, "", plausi.getAuspraegungsgruppen());
		defineAll(scope, "", plausi.getPLMaterialien());
	}

	/**
	 * The path set guards against a Themenbereich that contains itself.
	 */
	private void defineMembers(Scope scope, String namespace, MetaThemenbereich tb, Set path) {
		// add returns false when tb is already on the current chain. For example, A with a field
		// of type A stops at the second visit instead of recursing forever.
		if (!path.add(tb)) {
			return;
		}
		defineAll(scope, namespace, tb.getFelder());
		defineAll(scope, namespace, tb.getInitialisierungswerte());
		defineAll(scope, namespace, tb.getVariablen());
		defineAll(scope, namespace, tb.getPruefungen());
		defineAll(scope, namespace, tb.getFunktionen());
		defineAll(scope, namespace, tb.getAblaeufe());
		defineAll(scope, namespace, tb.getMaterialreferenzen());
		// Parameters go into the same namespace after all members, so a parameter named like a
		// field or variable is dropped by define.
		for (Iterator it = tb.getPruefungen(); it.hasNext();) {
			defineParameters(scope, namespace, ((MetaCustomPruefung) it.next()).getMetaSpezifikation());
		}
		for (Iterator it = tb.getFunktionen(); it.hasNext();) {
			defineParameters(scope, namespace, ((MetaCustomFunktion) it.next()).getMetaSpezifikation());
		}
		for (Iterator it = tb.getAblaeufe(); it.hasNext();) {
			defineParameters(scope, namespace, ((MetaCustomAblauf) it.next()).getMetaSpezifikation());
		}
		// For the top level this yields field names such as "kind"; one level down it yields
		// "kind.x".
		String prefix = (namespace.length() > 0) ? namespace + "." : "";
		for (Iterator it = tb.getFelder(); it.hasNext();) {
			MetaTBFeld feld = (MetaTBFeld) it.next();
			// Only fields typed by a Themenbereich open a nested namespace; other fields stay
			// plain symbols.
			if (feld.getKlasse() instanceof MetaThemenbereich) {
				defineMembers(scope, prefix + feld.getName(), (MetaThemenbereich) feld.getKlasse(), path);
			}
		}
		for (Iterator it = tb.getMaterialreferenzen(); it.hasNext();) {
			MetaTBMaterialReferenz ref = (MetaTBMaterialReferenz) it.next();
			MetaPLMaterial material = ref.getMaterialbeschreibung();
			// References without a material, or whose material has no Themenbereich, add no
			// namespace.
			if (material != null && material.getThemenbereich() != null) {
				defineAll(scope, prefix + ref.getName(), material.getThemenbereich().getFelder());
			}
		}
		// Removing tb makes path track only the current chain, so a Themenbereich reached through
		// two sibling fields is expanded under both names.
		path.remove(tb);
	}

	private void defineParameters(Scope scope, String namespace, MetaProgram program) {
		for (int i = 0; i < program.numberOfParameters(); i++) {
			// The symbol name is taken from the parameter's name().value().
			define(scope, namespace, program.parameterAt(i).name().value(), program.parameterAt(i));
		}
	}

	private void defineAll(Scope scope, String namespace, Iterator elements) {
		while (elements.hasNext()) {
			// Every iterator passed here must yield MetaStatspezObjekt elements, or the cast
			// throws ClassCastException.
			MetaStatspezObjekt element = (MetaStatspezObjekt) elements.next();
			define(scope, namespace, element.getName(), element);
		}
	}

	/**
	 * The first definition of a name in a namespace wins.
	 */
	private void define(Scope scope, String namespace, String name, MetaElement element) {
		if (scope.define(namespace, name)) {
			scope.setProperty(namespace, name, "MetaElement", element);
			scope.setProperty(namespace, name, "SymbolDescriptor", factory.createSymbolDescriptor(element));
		}
	}
}
