package lzu22.de.statspez.pleditor.generator.codegen.java;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;

/**
 * Generates the Java classes of a plausibility (and its mappings) into a directory.
 */
public class CodegenFacade {
	public void generate(MetaCustomPlausibilisierung plausi, String dir, boolean dsbMappings, boolean rawMappings)
		throws CodegenException {
		throw new UnsupportedOperationException("Der Code-Generator wird mit Issue 5 umgesetzt.");
	}
}
