package lzu22.de.statspez.pleditor.generator.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the S-expressions of an IL file into a tree of nodes: lists, symbols, strings and
 * numbers, each with the line it starts on. A ';' outside a string starts a comment to the end of
 * the line.
 */
public class ILReader {
	public static final int LIST   = 0;
	public static final int SYMBOL = 1;
	public static final int STRING = 2;
	public static final int NUMBER = 3;

	/**
	 * A list (items) or an atom (text).
	 */
	public static class Node {
		public final int    kind;
		public final String text;
		public final List   items;
		public final int    line;

		Node(int kind, String text, List items, int line) {
			this.kind  = kind;
			this.text  = text;
			this.items = items;
			this.line  = line;
		}

		public boolean isList() {
			return kind == LIST;
		}

		public int size() {
			return items.size();
		}

		public Node item(int i) {
			return (Node) items.get(i);
		}

		/**
		 * The head symbol of a list, null for an atom or an empty list.
		 */
		public String head() {
			return (isList() && size() > 0 && item(0).kind == SYMBOL) ? item(0).text : null;
		}
	}

	private String text;
	private int    pos  = 0;
	private int    line = 1;

	public ILReader(Reader in) throws IOException {
		StringBuilder buffer = new StringBuilder();
		char[] chunk = new char[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buffer.append(chunk, 0, n);
		}
		text = buffer.toString();
	}

	/**
	 * All top-level expressions of the text.
	 */
	public List readAll() throws ILParseException {
		List result = new ArrayList();
		Node node;
		while ((node = read(null)) != null) {
			result.add(node);
		}
		return result;
	}

	/**
	 * The next expression, or null at the end of the text or of the open list.
	 */
	private Node read(Node openList) throws ILParseException {
		skipBlanks();
		if (pos >= text.length()) {
			if (openList != null) {
				throw new ILParseException("Klammer nicht geschlossen", openList.line);
			}
			return null;
		}
		char c = text.charAt(pos);
		int start = line;
		if (c == '(') {
			pos++;
			Node list = new Node(LIST, null, new ArrayList(), start);
			Node item;
			while ((item = read(list)) != null) {
				list.items.add(item);
			}
			if (list.size() == 0 || list.item(0).kind != SYMBOL) {
				throw new ILParseException("Liste ohne Kopfsymbol", start);
			}
			return list;
		}
		if (c == ')') {
			if (openList == null) {
				throw new ILParseException("Schliessende Klammer ohne oeffnende", start);
			}
			pos++;
			return null;
		}
		if (c == '"') {
			return new Node(STRING, readString(), null, start);
		}
		int from = pos;
		while (pos < text.length() && " \t\r\n()\";".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		String atom = text.substring(from, pos);
		return new Node(atom.matches("-?\\d+(\\.\\d+)?") ? NUMBER : SYMBOL, atom, null, start);
	}

	private String readString() throws ILParseException {
		int start = line;
		StringBuilder result = new StringBuilder();
		pos++;
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == '"') {
				return result.toString();
			}
			if (c == '\\' && pos < text.length()) {
				c = text.charAt(pos++);
			}
			if (c == '\n') {
				line++;
			}
			result.append(c);
		}
		throw new ILParseException("Zeichenkette nicht abgeschlossen", start);
	}

	private void skipBlanks() {
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == ';') {
				while (pos < text.length() && text.charAt(pos) != '\n') {
					pos++;
				}
			}
			else if (Character.isWhitespace(c)) {
				if (c == '\n') {
					line++;
				}
				pos++;
			}
			else {
				return;
			}
		}
	}
}
