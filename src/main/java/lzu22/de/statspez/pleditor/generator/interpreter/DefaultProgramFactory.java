package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;

public class DefaultProgramFactory implements ProgramFactory {
	public ProgramDescriptor createProgramDescriptor(MetaStatspezObjekt plausiElement, FeldDeskriptorImpl structure) {
		throw new UnsupportedOperationException("Wird mit Issue 4 (Interpreter) umgesetzt.");
	}
}
