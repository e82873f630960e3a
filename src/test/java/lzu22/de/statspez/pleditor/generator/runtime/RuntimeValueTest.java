/*
 * Tests runtime values: SupportLib.checkType per type code and mask, reading typed fields from a
 * record, comparisons across value kinds, membership and iteration of Range and
 * ClassificationGroup, and SupportLib.copyArray through SubArray views. The nested Gitter and
 * Zelle build a small two-dimensional Array of mutable cells, so the result of a copy can be read
 * back cell by cell.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lzu22.de.statspez.pleditor.generator.interpreter.InterpreterPlausi;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.csv.EinfacherEFSatz;

public class RuntimeValueTest {

	/**
	 * Every candidate is given as text in a StringValue, so these cases test conversion from
	 * strings.
	 */
	private static boolean typOk(String wert, int typ, String maske) {
		return SupportLib.checkType(new StringValue(wert), typ, maske, null);
	}

	@Test
	public void checkTypeJeTypcode() {
		// Asserted rules: type 0 takes integers but not a decimal comma, and mask "99" allows at
		// most two digits; type 2 takes "3,5", and mask "9,9" rejects a second decimal place; with
		// mask "A9X", "77-" fails at the first position and "B7-x" fails on length.
		assertTrue(typOk("34", 0, null));
		assertFalse(typOk("3,5", 0, null));
		assertTrue(typOk("12", 0, "99"));
		assertFalse(typOk("123", 0, "99"));
		assertTrue(typOk("3,5", 2, null));
		assertFalse(typOk("abc", 2, null));
		assertFalse(typOk("3,55", 2, "9,9"));
		assertTrue(typOk("B7-", 3, "A9X"));
		assertFalse(typOk("77-", 3, "A9X"));
		assertFalse(typOk("B7-x", 3, "A9X"));
		assertTrue(typOk("wahr", 4, null));
		assertFalse(typOk("ja", 4, null));
		// Type 5 takes real dots-separated dates, so 29.02.2024 passes and 30.02.2024 fails; the
		// mask "JJJJMMTT" switches to the compact form and rejects the dotted one.
		assertTrue(typOk("29.02.2024", 5, null));
		assertFalse(typOk("30.02.2024", 5, null));
		assertTrue(typOk("20240131", 5, "JJJJMMTT"));
		assertFalse(typOk("31.01.2024", 5, "JJJJMMTT"));
		assertTrue(typOk("x", 8, null));
		// A value that could not be converted fails even without a mask, while an InvalidValue
		// passes type 0, so an absent value does not count as a type error.
		assertFalse(SupportLib.checkType(new InconvertibleValue("x"), 3, null, null));
		assertTrue(SupportLib.checkType(new InvalidValue(), 0, null, null));
	}

	@Test
	public void feldLesenNachTyp() {
		EinfacherEFSatz satz = new EinfacherEFSatz(new String[] {"34", "abc", " "});
		// "34" becomes a NumberValue, "abc" under type 0 an InconvertibleValue, the blank third
		// column an InvalidValue, and EF4, which lies past the three columns, is also
		// InvalidValue.
		assertTrue(feld("EF1", 0).getValueFrom(satz).eq(new NumberValue(34)));
		assertTrue(feld("EF2", 0).getValueFrom(satz) instanceof InconvertibleValue);
		assertTrue(feld("EF3", 0).getValueFrom(satz) instanceof InvalidValue);
		assertTrue(feld("EF4", 3).getValueFrom(satz) instanceof InvalidValue);
	}

	private static FeldDeskriptorImpl feld(String dsb, int typ) {
		return new FeatureVariable(null, new FeldDeskriptor(dsb, dsb, typ, null), null);
	}

	@Test
	public void vergleicheUeberTypen() {
		// The string is converted to the other operand's kind: "34,0" equals 34, and "9" is less
		// than 10 numerically, although as text "9" would sort after "10".
		assertTrue(new StringValue("34,0").eq(new NumberValue(34)));
		assertTrue(new StringValue("9").lt(new NumberValue(10)));
		assertTrue(new NumberValue(1).eq(new BooleanValue(true)));
		assertTrue(new StringValue("wahr").eq(new BooleanValue(true)));
		assertTrue(new StringValue("15.01.2024").lt(new DateValue("01.02.2024", null)));
		Value text = new StringValue("abc");
		// When conversion fails, eq is false and ne is true, but neither lt nor ge holds, so the
		// text has no order against numbers; InvalidValue also compares false both ways.
		assertFalse(text.eq(new NumberValue(1)));
		assertTrue(text.ne(new NumberValue(1)));
		assertFalse(text.lt(new NumberValue(1)) || text.ge(new NumberValue(1)));
		assertFalse(new NumberValue(0).eq(new InvalidValue()));
		assertFalse(new InvalidValue().le(new NumberValue(0)));
		// asString drops the fraction of whole numbers and writes a decimal comma.
		assertEquals("34", new NumberValue(34).asString());
		assertEquals("3,5", new NumberValue(3.5).asString());
	}

	@Test
	public void rangeUndKlassifikationContains() {
		// Expected by the asserts: 1 and 5 are out while 3 is in, 7 matches as a single value, and
		// 10 is in while 20 is out.
		Range bereich = new Range("1--5, 7, 10+-20");
		assertFalse(bereich.contains(new NumberValue(1)));
		assertTrue(bereich.contains(new StringValue("3")));
		assertFalse(bereich.contains(new NumberValue(5)));
		assertTrue(bereich.contains(new NumberValue(7)));
		assertTrue(bereich.contains(new NumberValue(10)));
		assertFalse(bereich.contains(new NumberValue(20)));
		assertFalse(bereich.contains(new InvalidValue()));
		// add(2, 4) on an empty Range yields 2, 3 and 4, with both ends included, so the digits
		// join to "234".
		PlausiRuntimeIterator it = new Range().add(new NumberValue(2), new NumberValue(4)).iterator();
		StringBuffer zahlen = new StringBuffer();
		while (it.hasNext())
			zahlen.append(it.next());
		assertEquals("234", zahlen.toString());

		// The members are strings, yet NumberValue 1 matches "1", so membership goes through value
		// comparison.
		ClassificationGroup gruppe = new ClassificationGroup(new String[] {"1", "2"});
		assertTrue(gruppe.contains(new StringValue("2")));
		assertTrue(gruppe.contains(new NumberValue(1)));
		assertFalse(gruppe.contains(new StringValue("3")));
	}

	@Test
	public void copyArrayUeberSubArray() {
		PlausiRuntimeContext context = new PlausiRuntimeContext(new InterpreterPlausi());
		Gitter quelle = new Gitter(2, 3), ziel = new Gitter(2, 2);
		// Indices are 1-based; only row 2 of the source gets 21, 22 and 23.
		for (int i = 1; i <= 3; i++)
			quelle.setElement(context, new int[] {2, i}, new NumberValue(20 + i));
		// Row 2 of the source has three columns but row 1 of the target has two, so 21 and 22
		// arrive, 23 is not copied, and target row 2 keeps NilValue.
		SupportLib.copyArray(new SubArray(quelle, new int[] {2}), new SubArray(ziel, new int[] {1}), context);
		assertEquals("21", ziel.getElement(context, new int[] {1, 1}).toString());
		assertEquals("22", ziel.getElement(context, new int[] {1, 2}).toString());
		assertEquals(NilValue.instance(), ((Zelle) ziel.getElement(context, new int[] {2, 1})).wert);
	}

	private static class Gitter extends Array {
		private final Zelle[][] zellen;

		Gitter(int zeilen, int spalten) {
			super(new int[] {zeilen, spalten});
			zellen = new Zelle[zeilen][spalten];
			for (int i = 0; i < zeilen; i++)
				for (int j = 0; j < spalten; j++)
					zellen[i][j] = new Zelle();
		}

		protected int getLengthOfDimensionImpl(PlausiRuntimeContext context, int[] indizes) {
			// The number of fixed indices selects the dimension: none (or null) gives the row
			// count, one gives the column count.
			return getDimension()[indizes == null ? 0 : indizes.length];
		}

		protected Object getElementImpl(PlausiRuntimeContext context, int[] indizes) {
			// Shifts the 1-based runtime indices to the 0-based Java array.
			return zellen[indizes[0] - 1][indizes[1] - 1];
		}
	}

	private static class Zelle implements Variable {
		/**
		 * Starts as NilValue so that cells a copy never reached can be told apart.
		 */
		Value wert = NilValue.instance();

		public Value get(PlausiRuntimeContext context) {
			return wert;
		}

		public void set(PlausiRuntimeContext context, Value value) {
			wert = value;
		}

		public String toString(PlausiRuntimeContext context) {
			return wert.asString();
		}

		public Variable copy(PlausiRuntimeContext context) {
			// Returns the same cell, so a copy shares its value with the original.
			return this;
		}

		public String toString() {
			return wert.asString();
		}
	}
}
