/*
 * Holds a parse failure's summary message and its individual messages, which messagesAsText joins
 * one per line.
 */
package lzu22.de.statspez.pleditor.generator.parser.speclanguage;

/**
 * Fault in a specification-language text, with its single messages.
 */
public class SpecLangParseException extends Exception {
	private String[] messages;

	public SpecLangParseException(String message, String[] messages) {
		super(message);
		this.messages = messages;
	}

	public String messagesAsText() {
		StringBuffer buffer = new StringBuffer();
		// Every message, the last included, gets a trailing newline; an empty array yields an
		// empty string.
		for (int i = 0; i < messages.length; i++) {
			buffer.append(messages[i]).append('\n');
		}
		return buffer.toString();
	}
}
