package lzu22.de.statspez.pleditor.generator.codegen.support;

import java.util.HashMap;
import java.util.Map;

import lzu22.de.statspez.pleditor.generator.meta.MetaIdentifier;

/**
 * Symbol table of a Themenbereich or of the global names. Each symbol is a name in a namespace
 * (a dotted path; empty parts are ignored, so ".kind" is "kind") and carries named properties,
 * e.g. "MetaElement" and "SymbolDescriptor".
 */
public class Scope {
	private Map symbols = new HashMap();

	/**
	 * Defines the name unless it is already defined there; returns whether it was new.
	 */
	public boolean define(String namespace, String name) {
		String key = key(namespace, name);
		if (symbols.containsKey(key)) {
			return false;
		}
		symbols.put(key, new HashMap());
		return true;
	}

	public void setProperty(String namespace, String name, String propertyName, Object value) {
		define(namespace, name);
		((Map) symbols.get(key(namespace, name))).put(propertyName, value);
	}

	public boolean isDefined(MetaIdentifier id, String namespace) {
		return isDefined(id.value(), namespace);
	}

	public boolean isDefined(String name, String namespace) {
		return symbols.containsKey(key(namespace, name));
	}

	public Object property(MetaIdentifier id, String namespace, String propertyName) {
		return property(id.value(), namespace, propertyName);
	}

	public Object property(String name, String namespace, String propertyName) {
		Map properties = (Map) symbols.get(key(namespace, name));
		return properties != null ? properties.get(propertyName) : null;
	}

	private static String key(String namespace, String name) {
		StringBuffer result = new StringBuffer();
		String[] parts = namespace.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				result.append(parts[i]).append('.');
			}
		}
		return result.append(name).toString();
	}
}
