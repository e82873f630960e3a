/*
 * Builds the mapping descriptors of one art and writes two classes from them. deskriptoren first
 * gathers every known field name of the DSBs or RawSets into one flat set. It then turns each
 * MappingElement of matching art into a descriptor and collects an error for every name it doesn't
 * know. generate writes the hin and zurueck classes from the same descriptor array. schreibe emits
 * one constant Fi per descriptor and a prg_map that copies each of them in array order.
 */
package lzu22.de.statspez.pleditor.generator.codegen.java;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.codegen.support.DSBStructureBuilder;
import lzu22.de.statspez.pleditor.generator.common.DefaultMessageContext;
import lzu22.de.statspez.pleditor.generator.common.ErrorMessage;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomEinzelfeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaDsbObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMapping;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMappingElement;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaRawField;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaRawFieldGroup;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaRawSet;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaSatzart;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptor;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;
import lzu22.de.statspez.pleditor.generator.runtime.FeldInstanz;

/**
 * Generates the mapping classes of a plausibility: DSB_TO_TB_<name> and TB_TO_DSB_<name> from
 * the "DSB" Mappings, RAW_TO_TB_<name> and TB_TO_RAW_<name> from the "RAW" ones. Every
 * MappingElement copies one field as a string through one descriptor holding both names (TB name
 * the target path, DSB name the source); each record reads the name of its side, so both
 * directions of an art share one body. The interpreter maps through the descriptors of
 * deskriptoren, the generated code creates the same ones.
 */
public class MappingGenerator {
	public static final String DSB = "DSB";
	public static final String RAW = "RAW";

	/** Field type of the descriptors; MappingBase reads every field as a string anyway. */
	private static final int FELDTYP = 3;
	/**
	 * Same package as PlausiGenerator.PACKAGE, so the mapping classes are written next to the
	 * Plausi class.
	 */
	private static final String PACKAGE = "lzu22.de.statspez.plausi.generated";

	private MetaCustomPlausibilisierung plausi;
	private String dir;

	public MappingGenerator(MetaCustomPlausibilisierung plausi, String dir) {
		this.plausi = plausi;
		this.dir = dir;
	}

	public void generateDsb() throws CodegenException {
		generate(DSB, "DSB_TO_TB_", "TB_TO_DSB_");
	}

	public void generateRaw() throws CodegenException {
		generate(RAW, "RAW_TO_TB_", "TB_TO_RAW_");
	}

	/**
	 * The descriptors of all MappingElements of the Mappings of the given art, in order. A
	 * MappingElement naming a field that the DSBs (or RawSets) lack is an error.
	 */
	public static FeldDeskriptorImpl[] deskriptoren(MetaCustomPlausibilisierung plausi, String art)
		throws CodegenException {
		// A flat set: nested fields are added by their bare name, so an element matches a name on
		// any nesting level.
		Set felder = new HashSet();
		if (DSB.equals(art)) {
			// Applied here as well, so the structure fields that sammleDsb descends into are
			// present even when the caller did not apply the builder.
			plausi.accept(new DSBStructureBuilder());
			for (Iterator it = plausi.getDsbs(); it.hasNext();) {
				MetaDsbObjekt dsb = (MetaDsbObjekt) it.next();
				// A DSB without comps contributes no names.
				if (dsb.getComps() != null) {
					sammleDsb(dsb.getComps().getCompList(), felder);
					for (Iterator s = dsb.getComps().getSatzList(); s.hasNext();) {
						sammleDsb(((MetaSatzart) s.next()).getFelder(), felder);
					}
				}
			}
		} else {
			// Any art other than "DSB" reads the RawSets, but only Mappings whose art equals it
			// are used below.
			for (Iterator it = plausi.getRawSets(); it.hasNext();) {
				sammleRaw(((MetaRawSet) it.next()).getListOfRawField(), felder);
			}
		}
		List result = new ArrayList();
		// One exception gathers every unknown field, so all of them are reported at once. It is
		// thrown only if at least one error was added.
		CodegenException fehler = new CodegenException("Fehler in den " + art + "-Mappings.");
		for (Iterator it = plausi.getMappings(); it.hasNext();) {
			MetaMapping mapping = (MetaMapping) it.next();
			if (!art.equals(mapping.getArt())) {
				continue;
			}
			for (Iterator e = mapping.getElemente(); e.hasNext();) {
				MetaMappingElement element = (MetaMappingElement) e.next();
				if (!felder.contains(element.getName())) {
					fehler.addError(new ErrorMessage(new DefaultMessageContext(
						mapping.getMetaObjectContext().getObjectPakage() + "." + mapping.getName()),
						"Das Feld " + element.getName() + " ist in " + (DSB.equals(art) ? "der DSB" : "den Rohdaten")
						+ " nicht vorhanden.", element.getLine(), -1));
				}
				// A descriptor is built even for an unknown name, since errors are reported before
				// anything is returned. Ziel goes into the TB name and the element name into the
				// DSB name, for RAW mappings too.
				result.add(new FeldInstanz(null, new FeldDeskriptor(element.getZiel(), element.getName(), FELDTYP, null), null));
			}
		}
		if (fehler.hasErrors()) {
			throw fehler;
		}
		// The result keeps Mapping order, then element order; index i becomes constant Fi in
		// schreibe. toArray needs each FeldInstanz to be a FeldDeskriptorImpl.
		return (FeldDeskriptorImpl[]) result.toArray(new FeldDeskriptorImpl[0]);
	}

	private void generate(String art, String hin, String zurueck) throws CodegenException {
		FeldDeskriptorImpl[] deskriptoren = deskriptoren(plausi, art);
		File paket = new File(dir, PACKAGE.replace('.', File.separatorChar));
		paket.mkdirs();
		try {
			// For hin "DSB_TO_TB_" and plausi "X" this writes DSB_TO_TB_X.java declaring class
			// DSB_TO_TB_X. If the second write fails, the first file stays.
			schreibe(new File(paket, hin + plausi.getName() + ".java"), hin + plausi.getName(), deskriptoren);
			schreibe(new File(paket, zurueck + plausi.getName() + ".java"), zurueck + plausi.getName(), deskriptoren);
		} catch (IOException e) {
			CodegenException fehler = new CodegenException("Das Mapping kann nicht geschrieben werden.");
			fehler.addError(new ErrorMessage(new DefaultMessageContext(paket.getPath()), e.getMessage(), -1, -1));
			throw fehler;
		}
	}

	private static void schreibe(File datei, String klasse, FeldDeskriptorImpl[] deskriptoren) throws IOException {
		StringBuffer code = new StringBuffer();
		code.append("package ").append(PACKAGE).append(";\n\n");
		code.append("import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptor;\n");
		code.append("import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;\n");
		code.append("import lzu22.de.statspez.pleditor.generator.runtime.FeldInstanz;\n");
		code.append("import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeContext;\n");
		code.append("import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingBase;\n\n");
		code.append("public class ").append(klasse).append(" extends MappingBase {\n");
		// For example, the element with Ziel "kind.alter" and name "ALTER" at index 0 gives F0 =
		// new FeldInstanz(null, new FeldDeskriptor("kind.alter", "ALTER", 3, null), null).
		for (int i = 0; i < deskriptoren.length; i++) {
			code.append("\tprivate static final FeldDeskriptorImpl F").append(i)
				.append(" = new FeldInstanz(null, new FeldDeskriptor(").append(literal(deskriptoren[i].getFeldNameTB()))
				.append(", ").append(literal(deskriptoren[i].getFeldNameDSB())).append(", ").append(FELDTYP)
				.append(", null), null);\n");
		}
		code.append("\n\tpublic ").append(klasse).append("() {\n\t}\n\n");
		code.append("\tprotected void prg_map(PlausiRuntimeContext context) {\n");
		for (int i = 0; i < deskriptoren.length; i++) {
			// Each constant reads and writes through itself. With no descriptors, prg_map has an
			// empty body.
			code.append("\t\tF").append(i).append(".setValue(context, F").append(i).append(".getValue(context));\n");
		}
		code.append("\t}\n}\n");
		// The writer is closed in finally even when write throws.
		Writer writer = new FileWriter(datei);
		try {
			writer.write(code.toString());
		} finally {
			writer.close();
		}
	}

	private static String literal(String text) {
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslash just added before each quote. For example, a"b becomes "a\"b". Newlines and
		// other control characters pass through unchanged.
		return (text == null) ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** The names of the DSB fields, with the fields DSBStructureBuilder attached to structures. */
	private static void sammleDsb(Iterator it, Set felder) {
		while (it.hasNext()) {
			MetaDsbFeld feld = (MetaDsbFeld) it.next();
			// The name is added before descending, so structures and their children are all in the
			// set.
			felder.add(feld.getName());
			if (feld instanceof MetaCustomEinzelfeld) {
				sammleDsb(((MetaCustomEinzelfeld) feld).getCompList(), felder);
			}
		}
	}

	private static void sammleRaw(Iterator it, Set felder) {
		while (it.hasNext()) {
			MetaRawField feld = (MetaRawField) it.next();
			felder.add(feld.getName());
			// A group adds its own name and, recursively, the names of its fields.
			if (feld instanceof MetaRawFieldGroup) {
				sammleRaw(((MetaRawFieldGroup) feld).getListOfRawField(), felder);
			}
		}
	}
}
