/*
 * Holds one call-stack frame: the field structure, the program descriptor and the line. All three
 * are set once by the constructor, never checked for null, and only read back through getters.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;

/**
 * One entry of the interpreter's call stack.
 */
public class ProgramStackInfo {
	private FeldDeskriptorImpl structure;
	private ProgramDescriptor programDescriptor;
	private Integer line;

	public ProgramStackInfo(FeldDeskriptorImpl structure, ProgramDescriptor programDescriptor, Integer line) {
		this.structure = structure;
		this.programDescriptor = programDescriptor;
		this.line = line;
	}

	public FeldDeskriptorImpl getStructure() {
		return structure;
	}

	public ProgramDescriptor getProgramDescriptor() {
		return programDescriptor;
	}

	public Integer getLine() {
		return line;
	}
}
