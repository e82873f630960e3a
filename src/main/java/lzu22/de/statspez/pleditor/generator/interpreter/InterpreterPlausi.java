/*
 * A BasePlausi subclass that InterpreterContext hands to its superclass constructor. Its
 * gesamtPlausi, feldPlausi, getSpezifikationsCode and doAblauf methods always throw
 * RuntimeException, so record and field checks cannot run through it. init does nothing, and the
 * error id and error factory methods return null.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import lzu22.de.statspez.pleditor.generator.runtime.BasePlausi;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiDescriptor;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeContext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

public class InterpreterPlausi extends BasePlausi {
	public int gesamtPlausi(SatzInterface satz, PlausiKontext kontext) {
		throw new RuntimeException("Die Methode gesamtPlausi() ist beim Interpreter gesperrt.");
	}

	public int feldPlausi(String feldName, SatzInterface satz, PlausiKontext kontext) {
		throw new RuntimeException("Die Methode feldPlausi() ist beim Interpreter gesperrt.");
	}

	public String getSpezifikationsCode(String feldName) {
		throw new RuntimeException("Die Methode fehlerId() ist beim Interpreter gesperrt.");
	}

	protected void doAblauf(
		PlausiDescriptor.FlowInfo ablaufInfo, PlausiRuntimeContext context, Object[] initWerte) {
		throw new RuntimeException("Die Methode doAblauf() ist beim Interpreter gesperrt.");
	}

	public void init(PlausiRuntimeContext context) {
	}

	/**
	 * Returns null rather than an empty array, so callers must test for null before iterating.
	 */
	public String[] getPlausiFehlerIds(String feldName) {
		return null;
	}

	protected PlausiFehler createPlausiFehler(String pruefschluessel) {
		return null;
	}
}
