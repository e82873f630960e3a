package lzu22.de.statspez.pleditor.generator.parser;

/**
 * A fault in an IL file; the message names the line.
 */
public class ILParseException extends Exception {
	private int line;

	public ILParseException(String message, int line) {
		super("Zeile " + line + ": " + message);
		this.line = line;
	}

	public int getLine() {
		return line;
	}
}
