/*
 * Callback that InterpreterContext.setCurrentLine calls with each line number reached.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

public interface InterpreterListener {
	void lineReached(int line);
}
