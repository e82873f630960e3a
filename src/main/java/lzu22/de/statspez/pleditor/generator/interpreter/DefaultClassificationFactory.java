/*
 * Keeps classification groups in a HashMap under their names.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import java.util.HashMap;
import java.util.Map;

import lzu22.de.statspez.pleditor.generator.runtime.ClassificationGroup;

public class DefaultClassificationFactory implements ClassificationFactory {
	/**
	 * Registering a name again replaces the earlier group. An unknown reference returns null from
	 * getClassificationGroup, and isClassificationRegistered returns false for it.
	 */
	private Map groups = new HashMap();

	public boolean isClassificationRegistered(String reference) {
		return groups.containsKey(reference);
	}

	public void registerClassificationGroup(String name, ClassificationGroup classificationGroup) {
		groups.put(name, classificationGroup);
	}

	public ClassificationGroup getClassificationGroup(String reference) {
		return (ClassificationGroup) groups.get(reference);
	}
}
