/*
 * Tests MappingGenerator. One test generates the four mapping classes for the example plausi,
 * compiles and loads them, and maps records DSB to TB, TB to DSB, TB to raw and raw to TB. The
 * other test checks that mapping an undeclared DSB field fails generation and writes nothing. The
 * map helper runs one generated mapping into a new TestSatz, and felder builds the expected
 * name/value map.
 */
package lzu22.de.statspez.pleditor.generator.codegen.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.parser.IntermediateLanguageParser;
import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.csv.EinfacherEFSatz;
import lzu22.de.statspez.pleditor.generator.runtime.test.TestSatz;

public class MappingGeneratorTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void generatedMappingsCopyInAllFourDirections() throws Exception {
		MetaCustomPlausibilisierung plausi;
		try (Reader in = new FileReader("examples/beispiel.edt")) {
			plausi = (MetaCustomPlausibilisierung) new IntermediateLanguageParser().parse(in);
		}
		File dir = temp.getRoot();
		MappingGenerator generator = new MappingGenerator(plausi, dir.getPath());
		generator.generateDsb();
		generator.generateRaw();
		// target/classes is added so the generated mappings compile against the project's runtime
		// classes.
		List args = new ArrayList(List.of("-d", dir.getPath(), "-cp",
			System.getProperty("java.class.path") + File.pathSeparator + new File("target/classes").getAbsolutePath()));
		// Each direction is its own generated class, named by prefix plus plausi name.
		for (String art : new String[] {"DSB_TO_TB_", "TB_TO_DSB_", "RAW_TO_TB_", "TB_TO_RAW_"}) {
			args.add(new File(dir, "lzu22/de/statspez/plausi/generated/" + art + "Beispiel.java").getPath());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) args.toArray(new String[0])));

		// The test class loader is the parent so the runtime classes resolve from it;
		// try-with-resources closes the loader.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())) {
			TestSatz tb = map(loader, MappingFactory.DSB_TO_TB,
				new EinfacherEFSatz(new String[] {"34", "2", null, "01001", "2500,50"}), false);
			assertEquals(felder("alter", "34", "geschlecht", "2", "gemeinde", "01001", "einkommen", "2500,50"), tb.getFelder());
			assertEquals(felder("EF1", "34", "EF2", "2", "EF4", "01001", "EF5", "2500,50"),
				map(loader, MappingFactory.TB_TO_DSB, tb, true).getFelder());
			// The raw output holds only alter, gemeinde and geschlecht; einkommen is not carried
			// over. LinkedHashMap equality ignores order, so the upper-case order in the
			// expectation does not matter.
			TestSatz raw = map(loader, MappingFactory.TB_TO_RAW, tb, true);
			assertEquals(felder("ALTER", "34", "GEMEINDE", "01001", "GESCHLECHT", "2"), raw.getFelder());
			assertEquals(felder("alter", "34", "gemeinde", "01001", "geschlecht", "2"),
				map(loader, MappingFactory.RAW_TO_TB, raw, false).getFelder());
		}
	}

	@Test
	public void mappingOfMissingDsbFieldFailsGeneration() throws Exception {
		// The mapping names EF2 on the fifth line of the text, but the Satzart declares only EF1.
		MetaCustomPlausibilisierung plausi = (MetaCustomPlausibilisierung) new IntermediateLanguageParser().parse(new StringReader(
			"(Plausibilisierung Fehlt (version 1) (rootThemenbereich T)\n"
			+ "  (Merkmal M (typ 1) (laenge 3)) (Themenbereich T (TBFeld a (klasse M)))\n"
			+ "  (DsbObjekt D (DsbComps (Satzart S (Einzelfeld EF1 (stufenNr 1) (typ \"N\")))))\n"
			+ "  (Mapping Dsb (art \"DSB\") (MappingElement EF1 (ziel a))\n"
			+ "    (MappingElement EF2 (ziel a))))"));
		try {
			new MappingGenerator(plausi, temp.getRoot().getPath()).generateDsb();
			fail();
		}
		catch (CodegenException e) {
			assertTrue(e.errorsAsText(), e.errorsAsText().contains("Fehlt.Dsb (Zeile 5): Das Feld EF2"));
		}
		// The failed generation must leave the output folder empty.
		assertEquals(0, temp.getRoot().list().length);
	}

	private static TestSatz map(ClassLoader loader, int direction, SatzInterface input, boolean dsbOutput) {
		// The flag tells the output record whether to use DSB field names, which is true for
		// TB_TO_DSB and TB_TO_RAW here.
		TestSatz output = new TestSatz(dsbOutput);
		new MappingFactory().createMapping("Beispiel", direction, loader).map(input, output);
		return output;
	}

	private static Map felder(String... namenUndWerte) {
		Map felder = new LinkedHashMap();
		// The arguments alternate name and value; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < namenUndWerte.length; i += 2) {
			felder.put(namenUndWerte[i], namenUndWerte[i + 1]);
		}
		return felder;
	}
}
