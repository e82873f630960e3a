/*
 * Checks that the intermediate-language parser reads the example file into a Plausibilisierung
 * whose names point at the declared objects, and that broken input raises ILParseException
 * carrying the line of the fault. Both tests swap System.err for a buffer while parsing and
 * restore it in a finally block, because the parser reports problems as text there. The first test
 * then reads that buffer for "WARNUNG". The helper tb finds a Themenbereich by name for the
 * identity checks.
 */
package lzu22.de.statspez.pleditor.generator.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Test;

import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaContextOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomThemenbereich;
import lzu22.de.statspez.pleditor.generator.meta.MetaFactor;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachCheck;
import lzu22.de.statspez.pleditor.generator.meta.MetaHierarchicalForEachLoop;
import lzu22.de.statspez.pleditor.generator.meta.MetaIfStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaOperation;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.MetaReturnStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaStructureAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaWithOperator;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

public class IntermediateLanguageParserTest {

	@Test
	public void beispielIsReadAndResolved() throws Exception {
		// Keep the real stream so the finally block can put it back even when parsing throws;
		// otherwise later tests would write into this buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream warnings = new ByteArrayOutputStream();
		MetaCustomPlausibilisierung plausi;
		try (Reader in = new FileReader("examples/beispiel.edt")) {
			System.setErr(new PrintStream(warnings));
			plausi = (MetaCustomPlausibilisierung) new IntermediateLanguageParser().parse(in);
		}
		finally {
			System.setErr(err);
		}
		// A reference the parser cannot resolve is only reported on stderr and does not throw, so
		// without this check it would pass unnoticed; the buffer content becomes the failure
		// message.
		assertFalse(warnings.toString(), warnings.toString().contains("WARNUNG"));

		MetaCustomThemenbereich person = tb(plausi, "Person");
		MetaCustomThemenbereich kind = tb(plausi, "Kind");
		// assertSame rather than equals: rootThemenbereich must be the very object parsed as
		// Person.
		assertSame(person, plausi.rootThemenbereich());
		assertTrue(tb(plausi, "GemeindeTB").describesMaterial());
		assertEquals("Beispiel", kind.getFromFelder(0).getMetaObjectContext().getObjectPakage());

		// Standard: the loop over kind compares the child's alter with the outer alter
		MetaProgram standard = ((MetaCustomAblauf) person.getFromAblaeufe(0)).getMetaSpezifikation();
		// Statement positions such as 7 and 2 are positions in the example program, so editing the
		// example file shifts them.
		MetaHierarchicalForEachLoop loop = (MetaHierarchicalForEachLoop) standard.statementAt(7);
		MetaIfStatement ifStatement = (MetaIfStatement) loop.loopBody().statementAt(2);
		assertTrue(ifStatement.getLine() > 0);
		MetaOperation compare = (MetaOperation) ifStatement.condition().adaptedObject();
		// Operand 0 must be Kind's first field and operand 1 a context operator wrapping Person's
		// first field, so the same field name inside and outside the loop resolves to two
		// different objects.
		assertSame(kind.getFromFelder(0), compare.operandAt(0).adaptedObject().referredElement());
		MetaContextOperator context = (MetaContextOperator) compare.operandAt(1).adaptedObject();
		assertSame(person.getFromFelder(0), context.operand().adaptedObject().referredElement());
		// The first statement of the then-block must refer to Kind's first Pruefung, resolved from
		// inside Person's Ablauf.
		assertSame(kind.getFromPruefungen(0), ifStatement.thenBlock().statementAt(0).referredElement());

		// ErwachseneTochter: (ArrayAccess kind (WithOperator (= geschlecht "2")))
		MetaCustomPruefung tochter = (MetaCustomPruefung) person.getFromPruefungen(4);
		MetaReturnStatement ret = (MetaReturnStatement) tochter.getMetaSpezifikation().statementAt(0);
		// Path taken: return expression, operand 0 as a for-each check, its condition, a structure
		// access, the array access index, the with-operator, and the equality whose operand 0 must
		// be Kind's second field.
		MetaFactor check = ((MetaOperation) ret.expression().adaptedObject()).operandAt(0);
		MetaOperation less = (MetaOperation) ((MetaForEachCheck) check.adaptedObject()).condition().adaptedObject();
		MetaStructureAccess access = (MetaStructureAccess) less.operandAt(0).adaptedObject();
		MetaWithOperator with = (MetaWithOperator) ((MetaArrayAccess) access.structureAccess()).indexAt(0).adaptedObject();
		MetaOperation equal = (MetaOperation) with.condition().adaptedObject();
		assertSame(kind.getFromFelder(1), equal.operandAt(0).adaptedObject().referredElement());
	}

	@Test
	public void brokenFilesNameTheirLine() {
		String head = "(Plausibilisierung P (rootThemenbereich T)\n (Merkmal M (typ 1))\n";
		String[][] cases = {
			{ "3", head + " (Themenbereich T (TBFeld f (klasse M))\n" },
			{ "4", head + " (Themenbereich T))\n)" },
			{ "3", head + " (Themenbereich T (TBFeld f (bezeichnung \"offen)))\n" },
			{ "4", head + " (Themenbereich T\n (TBFeldx f)))" },
			{ "4", head + " (Themenbereich T\n (TBFeld f (farbe 3))))" },
			{ "4", head + " (Themenbereich T\n (TBFeld f (klasse N))))" },
			{ "5", head + " (Themenbereich T (TBFeld f (klasse M))\n (PLAblauf A (Program\n (PruefeStatement Fehlt)))))" },
			{ "5", head + " (Themenbereich T (TBFeld f (klasse M))\n (PLFunktion F (Program\n (ReturnStatement g)))))" },
		};
		PrintStream err = System.err;
		// The inputs are broken on purpose, so the parser's warnings are thrown away instead of
		// filling the test output.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			for (int i = 0; i < cases.length; i++) {
				try {
					new IntermediateLanguageParser().parse(new StringReader(cases[i][1]));
					// fail throws AssertionError, not ILParseException, so the catch below does
					// not swallow it.
					fail("no exception for case " + i);
				}
				catch (ILParseException e) {
					// Both the numeric line and the "Zeile n" prefix of the message are checked;
					// the message is added to the assertion text to show which case failed.
					assertEquals("case " + i + ": " + e.getMessage(), Integer.parseInt(cases[i][0]), e.getLine());
					assertTrue(e.getMessage().startsWith("Zeile " + cases[i][0]));
				}
			}
		}
		finally {
			System.setErr(err);
		}
	}

	/**
	 * Linear search by exact name that returns the first match, cast to the custom subtype the
	 * assertions need.
	 */
	private static MetaCustomThemenbereich tb(MetaCustomPlausibilisierung plausi, String name) {
		for (int i = 0; i < plausi.sizeOfThemenbereiche(); i++) {
			MetaThemenbereich tb = plausi.getFromThemenbereiche(i);
			if (tb.getName().equals(name)) {
				return (MetaCustomThemenbereich) tb;
			}
		}
		// Throws with the missing name so the test fails here, instead of returning null and
		// failing later with a NullPointerException.
		throw new AssertionError(name);
	}
}
