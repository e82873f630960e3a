package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.ClassificationGroup;

public class DefaultClassificationFactory implements ClassificationFactory {
	public boolean isClassificationRegistered(String reference) {
		throw new UnsupportedOperationException("Wird mit Issue 4 (Interpreter) umgesetzt.");
	}

	public void registerClassificationGroup(String name, ClassificationGroup classificationGroup) {
		throw new UnsupportedOperationException("Wird mit Issue 4 (Interpreter) umgesetzt.");
	}
}
