/*
 * Runs the whole Java generation for one plausibility in a fixed order: model checks and
 * preparation, generating the Plausi class into memory, validating the requested mappings, and
 * only then writing files. All validation happens before the first file is opened. The Plausi file
 * is written before the mapping files, so a mapping write failure leaves the Plausi file in place.
 */
package lzu22.de.statspez.pleditor.generator.codegen.java;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import lzu22.de.statspez.pleditor.generator.codegen.analysis.ErhebungsTBReferenceBuilder;
import lzu22.de.statspez.pleditor.generator.codegen.analysis.MaterialNamenPruefer;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.codegen.support.DSBStructureBuilder;
import lzu22.de.statspez.pleditor.generator.common.DefaultMessageContext;
import lzu22.de.statspez.pleditor.generator.common.ErrorMessage;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;

/**
 * Generates the Java classes of a plausibility (and its mappings) into a directory: under
 * dir/lzu22/de/statspez/plausi/generated/ the class Plausi_<name>, and on request the mapping
 * classes. Nothing is written when a check fails; the problems come as a CodegenException.
 */
public class CodegenFacade {
	public void generate(MetaCustomPlausibilisierung plausi, String dir, boolean dsbMappings, boolean rawMappings)
		throws CodegenException {
		// Checks and preparation run first, so a failing one throws before any code is generated.
		new MaterialNamenPruefer().checkForDuplicates(plausi);
		new ErhebungsTBReferenceBuilder().buildErhebungsTBReferences(plausi);
		plausi.accept(new DSBStructureBuilder());
		String code = new PlausiGenerator(plausi).generate();
		MappingGenerator mappings = new MappingGenerator(plausi, dir);
		if (dsbMappings) {
			// Called for its check: it throws CodegenException when an element names an unknown
			// field, before anything is written.
			MappingGenerator.deskriptoren(plausi, MappingGenerator.DSB);
		}
		if (rawMappings) {
			MappingGenerator.deskriptoren(plausi, MappingGenerator.RAW);
		}
		// Turns the package name into nested directories under dir, for example
		// dir/lzu22/de/statspez/plausi/generated.
		File paket = new File(dir, PlausiGenerator.PACKAGE.replace('.', File.separatorChar));
		// The result of mkdirs is not checked; if the directory is missing, FileWriter throws an
		// IOException that is reported below.
		paket.mkdirs();
		try (Writer out = new FileWriter(new File(paket, "Plausi_" + plausi.getName() + ".java"))) {
			out.write(code);
		} catch (IOException e) {
			CodegenException fehler = new CodegenException("Die Plausi kann nicht geschrieben werden.");
			// The error points at the package directory and has no line or column (-1).
			fehler.addError(new ErrorMessage(new DefaultMessageContext(paket.getPath()), e.getMessage(), -1, -1));
			throw fehler;
		}
		if (dsbMappings) {
			mappings.generateDsb();
		}
		if (rawMappings) {
			mappings.generateRaw();
		}
	}
}
