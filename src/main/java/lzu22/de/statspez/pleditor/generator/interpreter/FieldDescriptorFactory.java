package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.TopicField;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * Makes the descriptor of a field under a parent structure instance (null: the record itself).
 * Its instances (getInstance) stand for the elements of an array field.
 */
public interface FieldDescriptorFactory {
	TopicField createFieldDescriptor(FeldDeskriptorInterface parent, String feldNameTB, String feldNameDSB,
			int feldTyp, String maske);
}
