package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;

/**
 * Makes the descriptor of a field under a parent structure instance.
 */
public interface FieldDescriptorFactory {
	FeldDeskriptorImpl createFieldDescriptor(FeldDeskriptorImpl parent, String fieldName, int[] indices);
}
