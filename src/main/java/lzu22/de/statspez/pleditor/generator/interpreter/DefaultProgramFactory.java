/*
 * Builds the ProgramDescriptor of a plausi element. Parameter names are read only from the program
 * of a custom Funktion.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * The parameters of a Funktion are its program's parameters, declared as local variables; the
 * other elements have none.
 */
public class DefaultProgramFactory implements ProgramFactory {
	public ProgramDescriptor createProgramDescriptor(MetaStatspezObjekt plausiElement, FeldDeskriptorInterface refField) {
		// Every other element keeps this empty array, so its descriptor gets false as the last
		// argument.
		String[] parameters = new String[0];
		if (plausiElement instanceof MetaCustomFunktion) {
			MetaProgram program = ((MetaCustomFunktion) plausiElement).getMetaSpezifikation();
			parameters = new String[program.numberOfParameters()];
			for (int i = 0; i < parameters.length; i++) {
				parameters[i] = program.parameterAt(i).name().value();
			}
		}
		// The local-variable flag is derived from the array length. A Funktion with no parameters
		// therefore also gets false, and one with two parameters gets true.
		return new ProgramDescriptor(plausiElement, refField, parameters, parameters.length > 0);
	}
}
