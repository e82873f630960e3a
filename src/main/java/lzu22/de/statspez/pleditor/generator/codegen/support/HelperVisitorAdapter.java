/*
 * Callbacks a HelperVisitor delegates to: the owner supplies the writer, scope, namespace,
 * indentation control, and error and warning reporting.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.io.PrintWriter;

import lzu22.de.statspez.pleditor.generator.meta.MetaElement;

public interface HelperVisitorAdapter {
	PrintWriter hvOut();
	Scope hvScope();
	String hvNamespace();
	void hvIndentNewLine();
	void hvIncreaseIndentLevel();
	void hvDecreaseIndentLevel();
	void hvError(MetaElement element, String message);
	void hvWarning(MetaElement element, String message);
}
