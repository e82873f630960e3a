package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;

public class StringFieldDescriptiorFactory implements FieldDescriptorFactory {
	public FeldDeskriptorImpl createFieldDescriptor(FeldDeskriptorImpl parent, String fieldName, int[] indices) {
		throw new UnsupportedOperationException("Wird mit Issue 4 (Interpreter) umgesetzt.");
	}
}
