/*
 * Holds one message with its context and its optional position, and formats them as a single line
 * of text.
 */
package lzu22.de.statspez.pleditor.generator.common;

/**
 * A message with its context and, where known, line and column (-1 when unknown).
 */
public class ErrorMessage {
	private MessageContextInterface context;
	private String message;
	private int line;
	private int column;

	public ErrorMessage(MessageContextInterface context, String message, int line, int column) {
		this.context = context;
		this.message = message;
		this.line = line;
		this.column = column;
	}

	public MessageContextInterface getContext() {
		return context;
	}

	public String getMessage() {
		return message;
	}

	public int getLine() {
		return line;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		if (context != null) {
			buffer.append(context.getContextName());
		}
		if (line >= 0) {
			buffer.append(" (Zeile ").append(line);
			if (column >= 0) {
				buffer.append(", Spalte ").append(column);
			}
			buffer.append(')');
		}
		if (buffer.length() > 0) {
			buffer.append(": ");
		}
		buffer.append(message);
		return buffer.toString();
	}
}
