package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.ClassificationGroup;

/**
 * Holds the classification groups (Auspraegungsgruppen) known to the interpreter.
 */
public interface ClassificationFactory {
	boolean isClassificationRegistered(String reference);

	void registerClassificationGroup(String name, ClassificationGroup classificationGroup);

	ClassificationGroup getClassificationGroup(String reference);
}
