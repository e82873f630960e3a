/*
 * Tests ReferenzDateiVerwalter backed by a CSV reference-file store rooted at "/testrefdat". It
 * covers checking value combinations against a material, filtering records, reading empty values
 * at the end of a line, failing on an unknown material, and iterating a material array until the
 * rows run out. The constructor registers the store, and every expected name or number comes from
 * the data under that root.
 */
package lzu22.de.statspez.pleditor.generator.runtime.refdat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import lzu22.de.statspez.pleditor.generator.interpreter.InterpreterPlausi;
import lzu22.de.statspez.pleditor.generator.runtime.ArrayIterator;
import lzu22.de.statspez.pleditor.generator.runtime.FeatureVariable;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptor;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;
import lzu22.de.statspez.pleditor.generator.runtime.Material;
import lzu22.de.statspez.pleditor.generator.runtime.MaterialThemenbereich;
import lzu22.de.statspez.pleditor.generator.runtime.NumberValue;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeContext;
import lzu22.de.statspez.pleditor.generator.runtime.StringValue;
import lzu22.de.statspez.pleditor.generator.runtime.TopicMaterialArray;
import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.refdat.csv.CSVReferenzDateiVerwaltung;

public class ReferenzDateiVerwalterTest {
	/**
	 * Instance fields, so each test method gets its own verwalter and descriptors.
	 */
	private final ReferenzDateiVerwalter verwalter = new ReferenzDateiVerwalter();
	private final MaterialThemenbereich gemeinden = new MaterialThemenbereich("Gemeinden");
	/**
	 * The descriptors map schluessel, name and einwohner to the columns EF1 to EF3, with type code
	 * 3 for both text keys and 0 for the count.
	 */
	private final FeldDeskriptorImpl schluessel = feld("schluessel", "EF1", 3);
	private final FeldDeskriptorImpl name = feld("name", "EF2", 3);
	private final FeldDeskriptorImpl einwohner = feld("einwohner", "EF3", 0);

	public ReferenzDateiVerwalterTest() {
		verwalter.registriereReferenzdateiZugriff(new CSVReferenzDateiVerwaltung("/testrefdat"));
	}

	private static FeldDeskriptorImpl feld(String tb, String dsb, int typ) {
		return new FeatureVariable(null, new FeldDeskriptor(tb, dsb, typ, null), null);
	}

	private boolean gueltig(String[] werte, FeldDeskriptorInterface... felder) throws Exception {
		// Every value is passed as a StringValue, so matching against a column relies on
		// conversion by that field's type.
		Value[] values = new Value[werte.length];
		for (int i = 0; i < werte.length; i++)
			values[i] = new StringValue(werte[i]);
		return verwalter.wertKombinationGueltig(values, felder, null, gemeinden);
	}

	@Test
	public void wertKombinationGueltig() throws Exception {
		// A single key is found or not; a pair must match within one row, so 01002 with Kiel is
		// valid while 01002 with Hamburg is not.
		assertTrue(gueltig(new String[] {"01002"}, schluessel));
		assertFalse(gueltig(new String[] {"09999"}, schluessel));
		assertTrue(gueltig(new String[] {"01002", "Kiel"}, schluessel, name));
		assertFalse(gueltig(new String[] {"01002", "Hamburg"}, schluessel, name));
	}

	@Test
	public void gibSaetzeGefiltert() throws Exception {
		SatzFilter filter = new SatzFilter();
		// With both conditions, more than 200000 inhabitants and a name other than Hamburg, the
		// expected result is Kiel then Luebeck, in the order of the file's rows.
		filter.setFilterBedingungen(new SatzFilter.FilterBedingung[] {
			new SatzFilter.FilterBedingung(einwohner, SatzFilter.OPERATOR_GT, new NumberValue(200000)),
			new SatzFilter.FilterBedingung(name, SatzFilter.OPERATOR_NOT_EQUAL, new StringValue("Hamburg"))});
		SatzInterface[] saetze = verwalter.gibSaetzeGefiltert(null, filter, gemeinden);
		assertEquals(2, saetze.length);
		assertEquals("Kiel", name.getValueFrom(saetze[0]).asString());
		assertEquals("Luebeck", name.getValueFrom(saetze[1]).asString());
	}

	@Test
	public void leereWerteAmZeilenende() throws Exception {
		// The value 247000 is found in the Orte material, while the first record reports no
		// einwohner, so an empty value at the end of a line counts as absent rather than as an
		// error.
		MaterialThemenbereich orte = new MaterialThemenbereich("Orte");
		assertTrue(verwalter.wertKombinationGueltig(new Value[] {new StringValue("247000")},
			new FeldDeskriptorInterface[] {einwohner}, null, orte));
		assertFalse(verwalter.gibSaetzeGefiltert(null, null, orte)[0].hatWert(einwohner));
	}

	/**
	 * A material with no reference file is expected to raise NoSuchFieldException.
	 */
	@Test(expected = NoSuchFieldException.class)
	public void unbekanntesMaterial() throws Exception {
		verwalter.gibSaetzeGefiltert(null, null, new MaterialThemenbereich("Unbekannt"));
	}

	@Test
	public void materialArrayEndetNachLetzterZeile() {
		PlausiKontext kontext = new PlausiKontext();
		// The runtime context reaches the verwalter through its PlausiKontext, which is how
		// TopicMaterialArray gets its rows.
		kontext.setReferenzDateien(verwalter);
		PlausiRuntimeContext context = new PlausiRuntimeContext(new InterpreterPlausi());
		context.setPlausiKontext(kontext);
		// The declared length is Integer.MAX_VALUE, so iteration can only stop because the data
		// runs out, here after four rows in file order.
		ArrayIterator it = new ArrayIterator(
			new TopicMaterialArray(new int[] {Integer.MAX_VALUE}, gemeinden), context);
		ArrayList namen = new ArrayList();
		while (it.hasNext())
			namen.add(((Material) it.next()).mitFeld(name).asString());
		assertArrayEquals(new Object[] {"Flensburg", "Kiel", "Luebeck", "Hamburg"}, namen.toArray());
	}
}
