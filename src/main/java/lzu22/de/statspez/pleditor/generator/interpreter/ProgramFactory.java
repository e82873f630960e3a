package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * Makes the descriptor of a program that is entered for a plausi element (Pruefung, Funktion,
 * Ablauf or, for a field check, Merkmal) with its reference field.
 */
public interface ProgramFactory {
	ProgramDescriptor createProgramDescriptor(MetaStatspezObjekt plausiElement, FeldDeskriptorInterface refField);
}
