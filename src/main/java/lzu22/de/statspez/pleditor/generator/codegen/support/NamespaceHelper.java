package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the current namespace (a dotted path such as "kind.enkel") while a program is walked.
 * startNewNamespace begins a fresh, empty path on top of the current one, which
 * leaveThisNamespace brings back.
 */
public class NamespaceHelper {
	private Stack namespaces = new Stack();

	public NamespaceHelper() {
		namespaces.push(new ArrayList());
	}

	public String namespace() {
		StringBuffer result = new StringBuffer();
		List parts = current();
		for (int i = 0; i < parts.size(); i++) {
			if (i > 0) {
				result.append('.');
			}
			result.append(parts.get(i));
		}
		return result.toString();
	}

	/**
	 * The namespace without empty parts.
	 */
	public String prettyNamespace() {
		StringBuffer result = new StringBuffer();
		String[] parts = namespace().split("\\.");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				if (result.length() > 0) {
					result.append('.');
				}
				result.append(parts[i]);
			}
		}
		return result.toString();
	}

	public void enterSubNamespace(String subNamespace) {
		current().add(subNamespace);
	}

	public void leaveSubNamespace() {
		current().remove(current().size() - 1);
	}

	public void startNewNamespace() {
		namespaces.push(new ArrayList());
	}

	public void leaveThisNamespace() {
		namespaces.pop();
	}

	private List current() {
		return (List) namespaces.peek();
	}
}
