package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;

/**
 * Makes the descriptor of a program that is entered for a plausi element and a structure instance.
 */
public interface ProgramFactory {
	ProgramDescriptor createProgramDescriptor(MetaStatspezObjekt plausiElement, FeldDeskriptorImpl structure);
}
