/*
 * Gathers the error and warning messages of one code generation run as an exception, with each
 * list rendered as text.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lzu22.de.statspez.pleditor.generator.common.ErrorMessage;

/**
 * Collects the errors and warnings of one code generation run.
 */
public class CodegenException extends Exception {
	/**
	 * hasErrors looks only at this list; warnings never count as errors.
	 */
	private List errors = new ArrayList();
	private List warnings = new ArrayList();

	public CodegenException(String message) {
		super(message);
	}

	public void addError(ErrorMessage error) {
		errors.add(error);
	}

	public void addWarning(ErrorMessage warning) {
		warnings.add(warning);
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public String errorsAsText() {
		return asText("Fehler", errors);
	}

	public String warningsAsText() {
		return asText("Warnung", warnings);
	}

	private static String asText(String kind, List messages) {
		StringBuffer buffer = new StringBuffer();
		Iterator it = messages.iterator();
		while (it.hasNext()) {
			// Each message takes one line, e.g. "Fehler: <message>" followed by a newline; an
			// empty list gives an empty string.
			buffer.append(kind).append(": ").append(it.next()).append('\n');
		}
		return buffer.toString();
	}
}
