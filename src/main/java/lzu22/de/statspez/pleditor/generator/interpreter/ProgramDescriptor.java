/*
 * Holds the plausi element, its reference field, its parameter names and whether those names are
 * declared as local variables. All four are set once in the constructor and have no setters.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * Describes one called program: the plausi element it belongs to, its reference field and its
 * parameters.
 */
public class ProgramDescriptor {
	private MetaStatspezObjekt plausiElement;
	private FeldDeskriptorInterface refField;
	private String[] parameters;
	private boolean parametersAsLocalVars;

	public ProgramDescriptor(MetaStatspezObjekt plausiElement, FeldDeskriptorInterface refField,
			String[] parameters, boolean parametersAsLocalVars) {
		this.plausiElement = plausiElement;
		this.refField = refField;
		this.parameters = parameters;
		this.parametersAsLocalVars = parametersAsLocalVars;
	}

	public MetaStatspezObjekt getPlausiElement() {
		return plausiElement;
	}

	public FeldDeskriptorInterface getRefField() {
		return refField;
	}

	/**
	 * Returns the array itself rather than a copy, so a change made by a caller shows in this
	 * descriptor.
	 */
	public String[] getParameters() {
		return parameters;
	}

	/**
	 * ProgramInterpreter relies on getParameters to name the parameters when it assigns a
	 * Funktion's arguments.
	 */
	public boolean handleParametersAsLocalVars() {
		return parametersAsLocalVars;
	}
}
