/*
 * Receives the output of a print statement, one value at a time, then an end of line.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.Value;

/**
 * Output of the PrintStatement.
 */
public interface Console {
	void print(Value value);

	void println();
}
