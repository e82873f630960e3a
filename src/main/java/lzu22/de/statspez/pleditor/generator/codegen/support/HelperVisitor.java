/*
 * Base for helper visitors that emit generated code. Every output, scope, namespace, indentation,
 * error and warning call is passed on to the HelperVisitorAdapter given at construction, so
 * writing and indentation state belong to the adapter.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.io.PrintWriter;

import lzu22.de.statspez.pleditor.generator.meta.AbstractElementVisitor;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;

public abstract class HelperVisitor extends AbstractElementVisitor {
	
	/**
	 * Set once by the constructor; with a null adapter, every helper call throws
	 * NullPointerException.
	 */
	private HelperVisitorAdapter myAdapter = null;
	
	public HelperVisitor(HelperVisitorAdapter adapter) {
		myAdapter = adapter;
	}
	
	public PrintWriter out() {
		return myAdapter.hvOut();
	}
	public Scope scope() {
		return myAdapter.hvScope();
	}
	
	public String namespace() {
		return myAdapter.hvNamespace();
	}
	
	public void indentNewLine() {
		myAdapter.hvIndentNewLine();
	}
	
	public void increaseIndentLevel() {
		myAdapter.hvIncreaseIndentLevel();
	}
	
	public void decreaseIndentLevel() {
		myAdapter.hvDecreaseIndentLevel();
	}
	public void error(MetaElement element, String message) {
		myAdapter.hvError(element, message);
	}
	
	public void warning(MetaElement element, String message) {
		myAdapter.hvWarning(element, message);
	}
}
