/*
 * Builds a TopicField for each call by wrapping a new FeldDeskriptor of the given names, type and
 * mask in a new FeldInstanz under the given parent, with null as its third argument. Nothing is
 * cached between calls.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptor;
import lzu22.de.statspez.pleditor.generator.runtime.FeldInstanz;
import lzu22.de.statspez.pleditor.generator.runtime.TopicField;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * Makes field descriptors from the names, type and mask of a field.
 */
public class StringFieldDescriptiorFactory implements FieldDescriptorFactory {
	public TopicField createFieldDescriptor(FeldDeskriptorInterface parent, String feldNameTB, String feldNameDSB,
			int feldTyp, String maske) {
		return new FeldInstanz(parent, new FeldDeskriptor(feldNameTB, feldNameDSB, feldTyp, maske), null);
	}
}
