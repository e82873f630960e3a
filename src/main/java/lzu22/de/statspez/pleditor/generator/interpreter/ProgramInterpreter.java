package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Walks the meta model of a program and runs it against an InterpreterContext.
 */
public class ProgramInterpreter {
	/**
	 * Interprets the whole-record check as BasePlausi.gesamtPlausi runs it: the Ablauf named by
	 * kontext.getPlausiAblauf() (none: the first Ablauf of the root Themenbereich) with
	 * kontext.getInitWerte(); each error whose weight reaches the Schranke goes to
	 * kontext.setFehler. Returns kontext.getPlausiErgebnis().
	 */
	public int execute(MetaCustomPlausibilisierung plausi, SatzInterface satz, PlausiKontext kontext) {
		throw new UnsupportedOperationException("Wird mit Issue 4 (Interpreter) umgesetzt.");
	}

	/**
	 * Interprets the mapping of the given MappingFactory direction from input to output, as the
	 * generated MappingBase.map does.
	 */
	public void executeMapping(MetaCustomPlausibilisierung plausi, int direction, SatzInterface input, SatzInterface output) {
		throw new UnsupportedOperationException("Wird mit Issue 6 (Mappings) umgesetzt.");
	}

	public void executeInnerProgram(MetaProgram program, InterpreterContext context) {
		throw new UnsupportedOperationException("Wird mit Issue 4 (Interpreter) umgesetzt.");
	}
}
