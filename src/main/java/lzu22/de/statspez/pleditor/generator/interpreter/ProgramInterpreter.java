/*
 * Runs the meta model directly. execute registers the classification groups, declares the
 * variables, sets the initial values, picks an Ablauf and runs it. Pruefungen, Funktionen,
 * Ablaeufe and field checks are entered as their statements are reached. Statements run in the
 * visit methods, and expressions leave their value in the field ergebnis, which wert reads right
 * after accept. zugriff resolves access paths against the frames stack: one frame per entered
 * program, loop iteration or structure instance, each popped in a finally block. rueckgabe and
 * beendet carry a return out of nested statements and are saved around every program run.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.codegen.java.MappingGenerator;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenUtil;
import lzu22.de.statspez.pleditor.generator.meta.AbstractElementVisitor;
import lzu22.de.statspez.pleditor.generator.meta.MetaAblaufStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaAssignment;
import lzu22.de.statspez.pleditor.generator.meta.MetaBlock;
import lzu22.de.statspez.pleditor.generator.meta.MetaCheckFeldStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaContextOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomAblauf;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomInitwert;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomVariable;
import lzu22.de.statspez.pleditor.generator.meta.MetaElement;
import lzu22.de.statspez.pleditor.generator.meta.MetaFactor;
import lzu22.de.statspez.pleditor.generator.meta.MetaFieldAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachCheck;
import lzu22.de.statspez.pleditor.generator.meta.MetaForEachIndexOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaFunctionCall;
import lzu22.de.statspez.pleditor.generator.meta.MetaHierarchicalForEachLoop;
import lzu22.de.statspez.pleditor.generator.meta.MetaIfStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaLiteral;
import lzu22.de.statspez.pleditor.generator.meta.MetaOperation;
import lzu22.de.statspez.pleditor.generator.meta.MetaPrintStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgramParameter;
import lzu22.de.statspez.pleditor.generator.meta.MetaPruefeStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaRangeSeries;
import lzu22.de.statspez.pleditor.generator.meta.MetaReturnStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaStructureAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaWithOperator;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegungsgruppe;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLInitwert;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLVariable;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBMaterialReferenz;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;
import lzu22.de.statspez.pleditor.generator.runtime.Array;
import lzu22.de.statspez.pleditor.generator.runtime.BooleanValue;
import lzu22.de.statspez.pleditor.generator.runtime.ClassificationGroup;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;
import lzu22.de.statspez.pleditor.generator.runtime.MaterialThemenbereich;
import lzu22.de.statspez.pleditor.generator.runtime.NilValue;
import lzu22.de.statspez.pleditor.generator.runtime.NumberValue;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeContext;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeIterator;
import lzu22.de.statspez.pleditor.generator.runtime.Range;
import lzu22.de.statspez.pleditor.generator.runtime.StringValue;
import lzu22.de.statspez.pleditor.generator.runtime.SupportLib;
import lzu22.de.statspez.pleditor.generator.runtime.TopicArray;
import lzu22.de.statspez.pleditor.generator.runtime.TopicField;
import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingBase;
import lzu22.de.statspez.pleditor.generator.runtime.mapping.MappingFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzFilter;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Walks the meta model of a program and runs it against an InterpreterContext. The semantics of
 * values, operators, fields and materials come from the runtime (SupportLib, the Value classes,
 * TopicArray, MaterialThemenbereich), the same the generated code calls. An access is resolved
 * against a stack of instances: the structure a program was entered with, then the instances of
 * the loops and structure accesses inside it.
 */
public class ProgramInterpreter extends AbstractElementVisitor {
	/**
	 * Set by each execute entry point. Every visit method reaches the runtime through it.
	 */
	private InterpreterContext context;
	/**
	 * A stack of Frame objects with the innermost on top. feld and tbFeld search it from the top
	 * for the Themenbereich that declares a field.
	 */
	private Stack frames = new Stack();
	/**
	 * Holds the result of the last visited expression. It is valid only right after accept,
	 * because any nested visit overwrites it; wert pairs the two calls.
	 */
	private Object ergebnis;
	/**
	 * The value of the ReturnStatement of the running program, or null until one has run.
	 */
	private Object rueckgabe;
	/**
	 * Set by a ReturnStatement. fuehreAus and the loop visits stop while it is set, and
	 * fuehreProgrammAus restores the caller's value afterwards.
	 */
	private boolean beendet;
	/** The list parameters of the running Funktion, by name. */
	private Map listen = new HashMap();

	/** An instance of a Themenbereich; the bottom frame of a program is marked. */
	private static class Frame {
		/**
		 * The structure instance that fields are resolved against. Null means the record itself,
		 * as in the root frame pushed by execute.
		 */
		FeldDeskriptorImpl instanz;
		MetaThemenbereich tb;
		/**
		 * Marks the bottom frame of a program. visitContextOperator removes frames down to the
		 * nearest marked one.
		 */
		boolean programm;

		Frame(FeldDeskriptorImpl instanz, MetaThemenbereich tb, boolean programm) {
			this.instanz = instanz;
			this.tb = tb;
			this.programm = programm;
		}
	}

	/** A material, with the filter of a WithOperator index (null: all rows). */
	private static class MaterialZugriff {
		MetaPLMaterial material;
		/**
		 * Built from the material name. It supplies the material's rows and checks value
		 * combinations.
		 */
		MaterialThemenbereich deskriptor;
		SatzFilter filter;

		MaterialZugriff(MetaPLMaterial material, SatzFilter filter) {
			this.material = material;
			this.deskriptor = new MaterialThemenbereich(material.getName());
			this.filter = filter;
		}
	}

	/**
	 * Interprets the whole-record check as BasePlausi.gesamtPlausi runs it: the Ablauf named by
	 * kontext.getPlausiAblauf() (none: the first Ablauf of the root Themenbereich) with
	 * kontext.getInitWerte(); each error whose weight reaches the Schranke goes to
	 * kontext.setFehler. Returns kontext.getPlausiErgebnis().
	 */
	public int execute(MetaCustomPlausibilisierung plausi, SatzInterface satz, PlausiKontext kontext) {
		// Runs in a fresh InterpreterContext.
		return execute(plausi, satz, kontext, new InterpreterContext());
	}

	/**
	 * The same in the given, new context (e.g. one with listeners or another console).
	 */
	public int execute(MetaCustomPlausibilisierung plausi, SatzInterface satz, PlausiKontext kontext,
			InterpreterContext context) {
		// The context is kept in the field so that all visit methods can reach it.
		this.context = context;
		context.setSatz(satz);
		context.setPlausiKontext(kontext);
		// Each Auspraegungsgruppe is registered under its name, with the Fachschluessel values of
		// its Auspraegungen in model order. Classification operands and zugriff later look the
		// group up by that name.
		for (Iterator it = plausi.getAuspraegungsgruppen(); it.hasNext();) {
			MetaAuspraegungsgruppe gruppe = (MetaAuspraegungsgruppe) it.next();
			List schluessel = new ArrayList();
			for (Iterator a = gruppe.getAuspraegungsComps().getAuspraegungen(); a.hasNext();) {
				schluessel.add(((MetaAuspraegung) a.next()).getFachschluessel());
			}
			context.registerClassificationGroup(gruppe.getName(),
				new ClassificationGroup((String[]) schluessel.toArray(new String[0])));
		}
		// The Initwerte and variables of every Themenbereich are declared before any program runs.
		// A dimensioned one gets its indices from indizes.
		for (Iterator it = plausi.getThemenbereiche(); it.hasNext();) {
			MetaThemenbereich tb = (MetaThemenbereich) it.next();
			for (Iterator v = tb.getInitialisierungswerte(); v.hasNext();) {
				MetaCustomInitwert initwert = (MetaCustomInitwert) v.next();
				context.declareVariable(initwert.getName(), indizes(initwert.dimensions()));
			}
			for (Iterator v = tb.getVariablen(); v.hasNext();) {
				MetaCustomVariable variable = (MetaCustomVariable) v.next();
				context.declareVariable(variable.getName(), indizes(variable.dimensions()));
			}
		}
		// With no Ablauf name requested, the first Ablauf of the root Themenbereich is taken;
		// otherwise the first one with that name. The loop stops as soon as one is chosen.
		MetaCustomAblauf ablauf = null;
		for (Iterator it = plausi.rootThemenbereich().getAblaeufe(); (ablauf == null) && it.hasNext();) {
			MetaCustomAblauf kandidat = (MetaCustomAblauf) it.next();
			if ((kontext.getPlausiAblauf() == null) || kandidat.getName().equals(kontext.getPlausiAblauf())) {
				ablauf = kandidat;
			}
		}
		// This is also thrown, with "null" in the text, when the root Themenbereich has no Ablauf
		// at all.
		if (ablauf == null) {
			throw new RuntimeException("Der Ablauf " + kontext.getPlausiAblauf() + " ist nicht vorhanden.");
		}
		// Initial values are matched by position to the Initwerte of the Ablauf's Themenbereich. A
		// missing array, a too-short array or a null entry gives NilValue. Example: with two
		// Initwerte and initWerte {x}, the first is set from x and the second to NilValue.
		Object[] initWerte = kontext.getInitWerte();
		for (int i = 0; i < ablauf.getThemenbereich().sizeOfInitialisierungswerte(); i++) {
			MetaPLInitwert initwert = ablauf.getThemenbereich().getFromInitialisierungswerte(i);
			boolean gegeben = (initWerte != null) && (i < initWerte.length) && (initWerte[i] != null);
			context.setVariableValue(initwert.getName(), gegeben ?
				SupportLib.wertFuer(initWerte[i], CodegenUtil.getFeldTyp(initwert.getTyp()), null) : NilValue.instance());
		}
		// The root frame has no instance, so fields of the root Themenbereich are read from the
		// record itself.
		frames.push(new Frame(null, plausi.rootThemenbereich(), true));
		rufeAblauf(ablauf);
		// Errors collect in the context during the run and are passed to kontext only afterwards,
		// filtered by weight. An error whose weight equals the Schranke is passed on.
		PlausiFehler[] fehler = context.getPlausiErrors();
		for (int i = 0; i < fehler.length; i++) {
			if (fehler[i].getFehlerGewicht() >= kontext.getFehlerGewichtSchranke()) {
				kontext.setFehler(fehler[i]);
			}
		}
		return kontext.getPlausiErgebnis();
	}

	/**
	 * Interprets the mapping of the given MappingFactory direction from input to output, as the
	 * generated MappingBase.map does: through MappingBase.map, with the descriptors the
	 * MappingGenerator generates.
	 */
	public void executeMapping(MetaCustomPlausibilisierung plausi, int direction, SatzInterface input, SatzInterface output) {
		// DSB_TO_TB and TB_TO_DSB use the DSB descriptors; every other direction uses the RAW
		// ones.
		final FeldDeskriptorImpl[] deskriptoren;
		try {
			deskriptoren = MappingGenerator.deskriptoren(plausi, ((direction == MappingFactory.DSB_TO_TB)
				|| (direction == MappingFactory.TB_TO_DSB)) ? MappingGenerator.DSB : MappingGenerator.RAW);
		} catch (CodegenException e) {
			// A generation failure becomes an IllegalArgumentException that carries the error list
			// as text and the original exception as cause.
			throw new IllegalArgumentException(e.getMessage() + "\n" + e.errorsAsText(), e);
		}
		// This anonymous MappingBase writes each descriptor's value back through the same
		// descriptor in the mapping context, in the order MappingGenerator returns them.
		// MappingBase.map supplies that context.
		new MappingBase() {
			protected void prg_map(PlausiRuntimeContext mappingContext) {
				for (int i = 0; i < deskriptoren.length; i++) {
					deskriptoren[i].setValue(mappingContext, deskriptoren[i].getValue(mappingContext));
				}
			}
		}.map(input, output);
	}

	/**
	 * Runs a program inside the current program of the context (a text program of the error
	 * being noted), at the structure the context's program was entered with.
	 */
	public void executeInnerProgram(MetaProgram program, InterpreterContext context) {
		// The Themenbereich is known only when the running element is a Pruefung. For any other
		// element the new frame has tb null, so field lookups pass over it and go on with the
		// frames below.
		this.context = context;
		MetaThemenbereich tb = null;
		ProgramDescriptor descriptor = context.getCurrentProgramDescriptor();
		if ((descriptor != null) && (descriptor.getPlausiElement() instanceof MetaCustomPruefung)) {
			tb = ((MetaCustomPruefung) descriptor.getPlausiElement()).getThemenbereich();
		}
		frames.push(new Frame(context.getCurrentStructure(), tb, true));
		fuehreAus(program.statements());
	}

	// Programme -------------------------------------------------------------

	private void rufeAblauf(MetaCustomAblauf ablauf) {
		// The Ablauf is entered at the current instance, so an Ablauf called inside a loop runs at
		// that loop's instance. The finally block removes the frame and the scope even when the
		// program throws.
		betrete(ablauf, ablauf.getThemenbereich(), null);
		try {
			fuehreProgrammAus(ablauf.getMetaSpezifikation());
		} finally {
			verlasse();
		}
	}

	private void rufePruefung(MetaCustomPruefung pruefung) {
		FeldDeskriptorImpl bezugsfeld = null;
		if (pruefung.getBezugsfeld() != null) {
			// A dotted Bezugsfeld such as a.b is resolved step by step. a is looked up in the
			// Pruefung's Themenbereich under the current instance, then b in the Themenbereich
			// that is the klasse of a. Each descriptor becomes the parent of the next.
			String[] pfad = pruefung.getBezugsfeld().split("\\.");
			FeldDeskriptorImpl parent = aktuelleInstanz();
			MetaThemenbereich tb = pruefung.getThemenbereich();
			for (int i = 0; i < pfad.length; i++) {
				MetaTBFeld feld = CodegenUtil.getFeld(tb, pfad[i]);
				bezugsfeld = feldDeskriptor(feld, parent);
				parent = bezugsfeld;
				// A field whose klasse is not a Themenbereich leaves tb null for any further path
				// step.
				tb = (feld.getKlasse() instanceof MetaThemenbereich) ? (MetaThemenbereich) feld.getKlasse() : null;
			}
		}
		betrete(pruefung, pruefung.getThemenbereich(), bezugsfeld);
		try {
			Object ergebnis = fuehreProgrammAus(pruefung.getMetaSpezifikation());
			// A true result from the Pruefung program notes an error. A null result (no
			// ReturnStatement) or a false one notes none.
			if ((ergebnis != null) && SupportLib.istWahr(ergebnis, context)) {
				context.notePlausiError(PlausiFehler.FEHLER_ALLGEMEIN, null);
			}
		} catch (RuntimeException e) {
			context.notePlausiError(PlausiFehler.FEHLER_ALLGEMEIN, e);
		} finally {
			verlasse();
		}
	}

	private Object rufeFunktion(MetaFunctionCall aufruf) {
		MetaCustomFunktion funktion = (MetaCustomFunktion) aufruf.referredElement();
		// Arguments are evaluated in the caller's frames, before the Funktion is entered.
		Object[] argumente = new Object[aufruf.numberOfArguments()];
		for (int i = 0; i < argumente.length; i++) {
			argumente[i] = wert(aufruf.argumentAt(i));
		}
		// A Funktion of type 2 goes to SupportLib.externeFunktion by name, without entering a
		// program. The arguments are copied into a Value array, so each one must be a Value.
		if (funktion.getFunctionType() == 2) {
			return SupportLib.externeFunktion(funktion.getName(), Arrays.copyOf(argumente, argumente.length, Value[].class), context);
		}
		ProgramDescriptor descriptor = betrete(funktion, funktion.getThemenbereich(), null);
		// The caller's list parameters are saved and a fresh map is opened, so names do not leak
		// between nested calls. The finally block restores the caller's map.
		Map vorherListen = listen;
		listen = new HashMap();
		try {
			for (int i = 0; i < argumente.length; i++) {
				MetaProgramParameter parameter = funktion.getMetaSpezifikation().parameterAt(i);
				// A list parameter is kept in listen as an Array built from the argument with the
				// parameter's first dimension. Any other parameter becomes a variable of the
				// entered scope, under the name the descriptor gives it.
				if (parameter.isList()) {
					listen.put(descriptor.getParameters()[i], SupportLib.liste(argumente[i], parameter.dimensions()[0], context));
				} else {
					context.setVariableValue(descriptor.getParameters()[i], (Value) argumente[i]);
				}
			}
			return fuehreProgrammAus(funktion.getMetaSpezifikation());
		} finally {
			listen = vorherListen;
			verlasse();
		}
	}

	/**
	 * Checks one field's value against its Merkmal (mask, length, value range and classification
	 * group) inside its own program scope. A nonzero info type from SupportLib.pruefeMerkmal is
	 * noted as an error of that field. No frame is pushed, because no statements run here.
	 */
	private void pruefeFeld(FeldDeskriptorImpl feld, MetaCustomMerkmal merkmal) {
		context.enterProgram(aktuelleInstanz(), context.getProgramFactory().createProgramDescriptor(merkmal, feld));
		try {
			// Without a Klasse Wertebereich, the group passed on is null.
			ClassificationGroup klasse = (merkmal.getKlasseWertebereich() != null) ?
				context.getClassificationFactory().getClassificationGroup(merkmal.getKlasseWertebereich().getName()) : null;
			int infoTyp = SupportLib.pruefeMerkmal(feld.getValue(context), feld.getFeldDeskriptor().getFeldTyp(),
				merkmal.getMaske(), merkmal.getLaenge(), merkmal.getWertebereich(), klasse, context);
			if (infoTyp != 0) {
				context.notePlausiError(feld, infoTyp, null);
			}
		} finally {
			context.leaveScope();
		}
	}

	/**
	 * Enters the program of a plausi element at the current instance.
	 */
	private ProgramDescriptor betrete(MetaStatspezObjekt element, MetaThemenbereich tb, FeldDeskriptorInterface refField) {
		// The instance is read before the new frame is pushed, so it is the caller's innermost
		// instance. Context and frames each gain one entry, and verlasse removes one from each.
		ProgramDescriptor descriptor = context.getProgramFactory().createProgramDescriptor(element, refField);
		FeldDeskriptorImpl instanz = aktuelleInstanz();
		context.enterProgram(instanz, descriptor);
		frames.push(new Frame(instanz, tb, true));
		return descriptor;
	}

	/**
	 * Must pair with betrete: it pops the frame and leaves the scope that betrete entered.
	 */
	private void verlasse() {
		frames.pop();
		context.leaveScope();
	}

	/**
	 * Runs the statements of a program and returns the value of its ReturnStatement, null
	 * without one.
	 */
	private Object fuehreProgrammAus(MetaProgram program) {
		// rueckgabe and beendet are saved and reset, so a return inside a called program ends only
		// that program. The caller then continues with its own state.
		Object vorherRueckgabe = rueckgabe;
		boolean vorherBeendet = beendet;
		rueckgabe = null;
		beendet = false;
		try {
			fuehreAus(program.statements());
			return rueckgabe;
		} finally {
			rueckgabe = vorherRueckgabe;
			beendet = vorherBeendet;
		}
	}

	/**
	 * Stops before the next statement once beendet is set, so a return inside a nested block also
	 * skips the rest of every enclosing block. The line is passed to the context before the
	 * statement runs.
	 */
	private void fuehreAus(Iterator statements) {
		while (!beendet && statements.hasNext()) {
			MetaElement statement = (MetaElement) statements.next();
			context.setCurrentLine(statement.getLine());
			statement.accept(this);
		}
	}

	// Anweisungen -----------------------------------------------------------

	public void visitBlock(MetaBlock aBlock) {
		// Each block opens its own scope, which is left in the finally block.
		context.enterBlock();
		try {
			fuehreAus(aBlock.statements());
		} finally {
			context.leaveScope();
		}
	}

	public void visitPruefeStatement(MetaPruefeStatement aStatement) {
		rufePruefung((MetaCustomPruefung) aStatement.referredElement());
	}

	public void visitAblaufStatement(MetaAblaufStatement aStatement) {
		rufeAblauf((MetaCustomAblauf) aStatement.referredElement());
	}

	/**
	 * A call used as a statement also stores its result in ergebnis, where the next expression
	 * overwrites it.
	 */
	public void visitFunctionCall(MetaFunctionCall aCall) {
		ergebnis = rufeFunktion(aCall);
	}

	public void visitCheckFeldStatement(MetaCheckFeldStatement aStatement) {
		// The field's klasse is the Merkmal to check against. zugriff may give one descriptor or
		// an Array, for example from an index *, and SupportLib.elemente turns either into the
		// list that is checked element by element.
		MetaCustomMerkmal merkmal = (MetaCustomMerkmal) ((MetaTBFeld) aStatement.referredElement()).getKlasse();
		List felder = SupportLib.elemente(zugriff(aStatement.field()), context);
		for (int i = 0; i < felder.size(); i++) {
			pruefeFeld((FeldDeskriptorImpl) felder.get(i), merkmal);
		}
	}

	public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop aLoop) {
		// Each instance of the structure field gets a non-program frame while the body runs, so
		// unqualified fields in the body resolve against it first. The loop stops early once
		// beendet is set.
		MetaThemenbereich tb = (MetaThemenbereich) tbFeld(aLoop.value()).getKlasse();
		List instanzen = SupportLib.elemente(zugriff(aLoop.value()), context);
		for (int i = 0; !beendet && (i < instanzen.size()); i++) {
			frames.push(new Frame((FeldDeskriptorImpl) instanzen.get(i), tb, false));
			try {
				aLoop.loopBody().accept(this);
			} finally {
				frames.pop();
			}
		}
	}

	public void visitIfStatement(MetaIfStatement aStatement) {
		if (SupportLib.istWahr(wert(aStatement.condition()), context)) {
			aStatement.thenBlock().accept(this);
		} else if (aStatement.elseBlock() != null) {
			aStatement.elseBlock().accept(this);
		}
	}

	public void visitAssignment(MetaAssignment anAssignment) {
		// The right side is evaluated before the target is resolved. Variables, Initwerte and
		// non-list parameters are assigned by name with integer indices. Everything else,
		// including fields and list parameters, goes through zugriff and SupportLib.zuweisen.
		Object neu = wert(anAssignment.expression());
		MetaElement ziel = anAssignment.target();
		MetaElement element = ziel.referredElement();
		if ((element instanceof MetaPLVariable) || (element instanceof MetaPLInitwert) || ((element instanceof MetaProgramParameter) &&
			!listen.containsKey(((MetaProgramParameter) element).name().value()))) {
			String name = (element instanceof MetaProgramParameter) ?
				((MetaProgramParameter) element).name().value() : ((MetaStatspezObjekt) element).getName();
			SupportLib.zuweisenVariable(name, indexWerte(ziel), neu, context);
		} else {
			SupportLib.zuweisen(zugriff(ziel), neu, context);
		}
	}

	/**
	 * Each expression's value is iterated, so an array prints element by element. One println
	 * follows all the expressions, even when there are none.
	 */
	public void visitPrintStatement(MetaPrintStatement aStatement) {
		for (int i = 0; i < aStatement.numberOfExpressions(); i++) {
			for (PlausiRuntimeIterator it = SupportLib.iteratorFor(wert(aStatement.expressionAt(i)), context); it.hasNext();) {
				context.getConsole().print((Value) it.next());
			}
		}
		context.getConsole().println();
	}

	public void visitReturnStatement(MetaReturnStatement aStatement) {
		// Setting beendet stops the enclosing statement loops; fuehreProgrammAus then returns
		// rueckgabe.
		rueckgabe = wert(aStatement.expression());
		beendet = true;
	}

	// Ausdruecke ------------------------------------------------------------

	public void visitLiteral(MetaLiteral aLiteral) {
		Object literal = aLiteral.value();
		// A BigDecimal becomes a NumberValue through doubleValue, so it is rounded to the nearest
		// double. Any literal that is neither a number nor a Boolean is cast to String.
		if (literal instanceof BigDecimal) {
			ergebnis = new NumberValue(((BigDecimal) literal).doubleValue());
		} else if (literal instanceof Boolean) {
			ergebnis = new BooleanValue(((Boolean) literal).booleanValue());
		} else {
			ergebnis = new StringValue((String) literal);
		}
	}

	/**
	 * The three access kinds share zugriff and lies and differ only in what zugriff resolves.
	 */
	public void visitFieldAccess(MetaFieldAccess anAccess) {
		ergebnis = lies(zugriff(anAccess));
	}

	public void visitArrayAccess(MetaArrayAccess anAccess) {
		ergebnis = lies(zugriff(anAccess));
	}

	public void visitStructureAccess(MetaStructureAccess anAccess) {
		ergebnis = lies(zugriff(anAccess));
	}

	public void visitOperation(MetaOperation anOperation) {
		String op = anOperation.operator();
		// not is the only unary operator handled here. Every other operator evaluates its left
		// operand first.
		if (op.equals("not")) {
			ergebnis = SupportLib.not(wert(anOperation.operandAt(0)), context);
			return;
		}
		Object links = wert(anOperation.operandAt(0));
		// For a test like x in M.f, where M is an unfiltered material and x has no hierarchical
		// code, the material descriptor answers for column f through wertKombinationGueltig. A
		// filtered material or any other right side falls through to SupportLib.operation.
		if (op.equals("in") && (anOperation.operandAt(1).adaptedObject() instanceof MetaStructureAccess)) {
			MetaStructureAccess menge = (MetaStructureAccess) anOperation.operandAt(1).adaptedObject();
			Object basis = zugriff(menge.structureAccess());
			if ((basis instanceof MaterialZugriff) && (((MaterialZugriff) basis).filter == null) &&
				!CodegenUtil.containsHierarchicalCode(anOperation.operandAt(0))) {
				MaterialZugriff material = (MaterialZugriff) basis;
				ergebnis = new BooleanValue(material.deskriptor.wertKombinationGueltig(context, new Value[] {(Value) links},
					new FeldDeskriptorInterface[] {spalte(material.material, tbFeld(menge.selectedElement()))}));
				return;
			}
		}
		ergebnis = SupportLib.operation(op, links, wert(anOperation.operandAt(1)), context);
	}

	public void visitForEachCheck(MetaForEachCheck aCheck) {
		// The condition's value is reduced to a BooleanValue through istWahr.
		ergebnis = new BooleanValue(SupportLib.istWahr(wert(aCheck.condition()), context));
	}

	public void visitContextOperator(MetaContextOperator anOperator) {
		// Type 1 evaluates its operand with all loop and structure frames above the program's
		// bottom frame removed, then restores them in the finally block. Example: the stack P, L1,
		// L2 pops L2 and then L1 onto innere, evaluates at P, and pushes L1 and then L2 back. Any
		// other type simply evaluates the operand.
		if (anOperator.type() != 1) {
			ergebnis = wert(anOperator.operand());
			return;
		}
		Stack innere = new Stack();
		while (!((Frame) frames.peek()).programm) {
			innere.push(frames.pop());
		}
		try {
			ergebnis = wert(anOperator.operand());
		} finally {
			while (!innere.isEmpty()) {
				frames.push(innere.pop());
			}
		}
	}

	public void visitRangeSeries(MetaRangeSeries aSeries) {
		Range range = new Range();
		// Each item adds its low value and either its high value or null; the Range collects all
		// items.
		for (int i = 0; i < aSeries.numberOfItems(); i++) {
			range.add((Value) wert(aSeries.lowAt(i)),
				(aSeries.highAt(i) != null) ? (Value) wert(aSeries.highAt(i)) : null);
		}
		ergebnis = range;
	}

	private Object wert(MetaElement element) {
		// Evaluates an expression by visiting it and then reading ergebnis at once.
		element.accept(this);
		return ergebnis;
	}

	/**
	 * A field descriptor is read (a structure instance stays a descriptor), a material becomes the
	 * Material of its rows.
	 */
	private Object lies(Object zugriff) {
		if (zugriff instanceof MaterialZugriff) {
			MaterialZugriff material = (MaterialZugriff) zugriff;
			return material.deskriptor.gibSaetzeGefiltert(context, material.filter);
		}
		return SupportLib.lies(zugriff, context);
	}

	// Zugriffe --------------------------------------------------------------

	/**
	 * Resolves an access to a field descriptor, an Array of them, a MaterialZugriff or a value.
	 */
	private Object zugriff(MetaElement access) {
		if (access instanceof MetaFactor) {
			return zugriff(((MetaFactor) access).adaptedObject());
		} else if (access instanceof MetaStructureAccess) {
			MetaStructureAccess structureAccess = (MetaStructureAccess) access;
			// The base is resolved first. A material base gives its filtered rows narrowed to the
			// selected column. Any other base is handed to SupportLib.struktur, which resolves the
			// selected element inside each instance through innen.
			Object basis = zugriff(structureAccess.structureAccess());
			MetaTBFeld basisFeld = tbFeld(structureAccess.structureAccess());
			if (basis instanceof MaterialZugriff) {
				MaterialZugriff material = (MaterialZugriff) basis;
				return material.deskriptor.gibSaetzeGefiltert(context, material.filter)
					.mitFeld(spalte(material.material, tbFeld(structureAccess.selectedElement())));
			}
			// The base field's klasse must be a Themenbereich here. The final locals are captured
			// by the anonymous class below.
			final MetaThemenbereich tb = (MetaThemenbereich) basisFeld.getKlasse();
			final MetaElement selected = structureAccess.selectedElement();
			return SupportLib.struktur(basis, new SupportLib.Strukturzugriff() {
				public Object zugriff(FeldDeskriptorImpl instanz) {
					return innen(instanz, tb, selected);
				}
			}, context);
		} else if ((access instanceof MetaFieldAccess) || (access instanceof MetaArrayAccess)) {
			MetaArrayAccess arrayAccess = (access instanceof MetaArrayAccess) ? (MetaArrayAccess) access : null;
			// An access with no referred element, such as a loop's REF, is found by name through
			// tbFeld.
			MetaElement element = (access.referredElement() != null) ? access.referredElement() : tbFeld(access);
			if (element instanceof MetaTBFeld) {
				return feld((MetaTBFeld) element, arrayAccess);
			} else if ((element instanceof MetaTBMaterialReferenz) || (element instanceof MetaPLMaterial)) {
				MetaPLMaterial material = (element instanceof MetaPLMaterial) ? (MetaPLMaterial) element :
					((MetaTBMaterialReferenz) element).getMaterialbeschreibung();
				SatzFilter filter = null;
				// An index on a material is a WithOperator condition. getFilterBedingungen splits
				// it into column conditions, and each comparison value is evaluated now, so the
				// filter is fixed before any row is read.
				if (arrayAccess != null) {
					List bedingungen = CodegenUtil.getFilterBedingungen(material,
						((MetaWithOperator) arrayAccess.indexAt(0).adaptedObject()).condition());
					SatzFilter.FilterBedingung[] filterBedingungen = new SatzFilter.FilterBedingung[bedingungen.size()];
					for (int i = 0; i < filterBedingungen.length; i++) {
						CodegenUtil.FilterBedingung bedingung = (CodegenUtil.FilterBedingung) bedingungen.get(i);
						filterBedingungen[i] = new SatzFilter.FilterBedingung(spalte(material, bedingung.feld),
							bedingung.operator, (Value) wert(bedingung.vergleich));
					}
					filter = new SatzFilter();
					filter.setFilterBedingungen(filterBedingungen);
				}
				return new MaterialZugriff(material, filter);
			} else if (element instanceof MetaAuspraegungsgruppe) {
				return context.getClassificationFactory().getClassificationGroup(((MetaAuspraegungsgruppe) element).getName());
			}
			// The remaining cases are variables, Initwerte and parameters, all looked up by name.
			// A list parameter of the running Funktion is answered from listen, either whole or
			// through auswahl.
			String name = (element instanceof MetaProgramParameter) ?
				((MetaProgramParameter) element).name().value() : ((MetaStatspezObjekt) element).getName();
			if ((element instanceof MetaProgramParameter) && listen.containsKey(name)) {
				Array liste = (Array) listen.get(name);
				return (arrayAccess == null) ? liste : SupportLib.waehle(liste, auswahl(arrayAccess, null), context);
			}
			// A variable accessed with indices is read using the integer indices from indexWerte;
			// a plain access passes null.
			return context.getVariableValue(name, indexWerte(access));
		}
		// Anything that is not an access, such as a literal or an operation, is simply evaluated.
		return wert(access);
	}

	/**
	 * Resolves the selected element of a structure access inside one instance.
	 */
	private Object innen(FeldDeskriptorImpl instanz, MetaThemenbereich tb, MetaElement selected) {
		// The instance frame stays on the stack only while the inner access runs, so nested
		// structure accesses find their own instance on top.
		frames.push(new Frame(instanz, tb, false));
		try {
			return zugriff(selected);
		} finally {
			frames.pop();
		}
	}

	/**
	 * The field in the innermost instance of its Themenbereich: one element, a SubArray when
	 * fewer indices than dimensions are given, the whole TopicArray without indices, and an Array
	 * of the selected elements for an index *, RangeSeries or WithOperator.
	 */
	private Object feld(MetaTBFeld tbFeld, MetaArrayAccess arrayAccess) {
		// Searches from the top for the innermost frame whose Themenbereich declares this very
		// TBFeld object. Without one, parent stays null and the field is read from the record
		// itself.
		FeldDeskriptorImpl parent = null;
		for (int i = frames.size() - 1; i >= 0; i--) {
			Frame frame = (Frame) frames.get(i);
			if ((frame.tb != null) && (CodegenUtil.getFeld(frame.tb, tbFeld.getName()) == tbFeld)) {
				parent = frame.instanz;
				break;
			}
		}
		TopicField feld = feldDeskriptor(tbFeld, parent);
		int[] dimensionen = ((MetaCustomTBFeld) tbFeld).dimensions();
		// A scalar field returns its descriptor. A dimensioned one is wrapped in a TopicArray,
		// which is returned whole or narrowed by auswahl.
		if (dimensionen == null) {
			return feld;
		}
		TopicArray array = new TopicArray(dimensionen, feld);
		if (arrayAccess == null) {
			return array;
		}
		return SupportLib.waehle(array, auswahl(arrayAccess, tbFeld), context);
	}

	/**
	 * The indices of an array access as SupportLib.waehle takes them.
	 */
	private Object[] auswahl(MetaArrayAccess arrayAccess, final MetaTBFeld tbFeld) {
		Object[] indizes = new Object[arrayAccess.numberOfIndices()];
		for (int i = 0; i < indizes.length; i++) {
			// Each index becomes SupportLib.ALLE for *, a predicate for a WithOperator, or
			// otherwise its evaluated value. The predicate evaluates the condition inside each
			// candidate instance.
			final MetaElement index = arrayAccess.indexAt(i).adaptedObject();
			if (index instanceof MetaForEachIndexOperator) {
				indizes[i] = SupportLib.ALLE;
			} else if (index instanceof MetaWithOperator) {
				// Requires tbFeld to be a field whose klasse is a Themenbereich.
				final MetaThemenbereich tb = (MetaThemenbereich) tbFeld.getKlasse();
				indizes[i] = new SupportLib.Auswahl() {
					public boolean gilt(FeldDeskriptorImpl instanz) {
						return SupportLib.istWahr(lies(innen(instanz, tb, ((MetaWithOperator) index).condition())), context);
					}
				};
			} else {
				indizes[i] = wert(index);
			}
		}
		return indizes;
	}

	/**
	 * The column of a material: the i-th field of its Themenbereich is EF i.
	 */
	private FeldDeskriptorImpl spalte(MetaPLMaterial material, MetaTBFeld feld) {
		int i = 1;
		// Counts the fields of the material's Themenbereich from 1 until it reaches feld, so the
		// third field gives EF3. The loop has no end check, so feld must be among those fields.
		for (Iterator it = material.getThemenbereich().getFelder(); it.next() != feld; i++) {
		}
		MetaMerkmal merkmal = (MetaMerkmal) feld.getKlasse();
		// The column descriptor has no parent and takes its type and mask from the field's
		// Merkmal.
		return context.getMaterialFieldDescriptorFactory(material.getName()).createFieldDescriptor(null, feld.getName(),
			"EF" + i, CodegenUtil.getFeldTyp(merkmal.getTyp()), merkmal.getMaske());
	}

	private TopicField feldDeskriptor(MetaTBFeld tbFeld, FeldDeskriptorImpl parent) {
		TopicField feld;
		// A structure field gets field type 7 and no mask; any other field takes its type and mask
		// from its Merkmal.
		if (tbFeld.getKlasse() instanceof MetaThemenbereich) {
			feld = context.getFieldDescriptorFactory().createFieldDescriptor(parent, tbFeld.getName(), null, 7, null);
		} else {
			MetaMerkmal merkmal = (MetaMerkmal) tbFeld.getKlasse();
			feld = context.getFieldDescriptorFactory().createFieldDescriptor(parent, tbFeld.getName(), null,
				CodegenUtil.getFeldTyp(merkmal.getTyp()), merkmal.getMaske());
		}
		return feld;
	}

	/**
	 * The TBFeld an access names: its referred element, or for a loop's REF the structure field
	 * of that name in the innermost Themenbereich that has one.
	 */
	private MetaTBFeld tbFeld(MetaElement access) {
		if (access instanceof MetaFactor) {
			return tbFeld(((MetaFactor) access).adaptedObject());
		} else if (access instanceof MetaStructureAccess) {
			return tbFeld(((MetaStructureAccess) access).selectedElement());
		} else if (access.referredElement() instanceof MetaTBFeld) {
			return (MetaTBFeld) access.referredElement();
		} else if ((access.referredElement() == null) &&
			((access instanceof MetaFieldAccess) || (access instanceof MetaArrayAccess))) {
			String name = (access instanceof MetaArrayAccess) ?
				((MetaArrayAccess) access).accessedArray().value() : ((MetaFieldAccess) access).accessedField().value();
			// The innermost Themenbereich is searched first, so a field of an inner structure
			// hides one of the same name further out.
			for (int i = frames.size() - 1; i >= 0; i--) {
				MetaThemenbereich tb = ((Frame) frames.get(i)).tb;
				if ((tb != null) && (CodegenUtil.getFeld(tb, name) != null)) {
					return CodegenUtil.getFeld(tb, name);
				}
			}
			throw new RuntimeException("Das Feld " + name + " ist nicht vorhanden.");
		}
		// Any other access, such as one to a variable or a material, gives null.
		return null;
	}

	/**
	 * The single indices of an array access to a variable, null for a plain access.
	 */
	private int[] indexWerte(MetaElement access) {
		if (!(access instanceof MetaArrayAccess)) {
			return null;
		}
		MetaArrayAccess arrayAccess = (MetaArrayAccess) access;
		int[] indizes = new int[arrayAccess.numberOfIndices()];
		for (int i = 0; i < indizes.length; i++) {
			// Each index is evaluated, read as a long and cast to int.
			indizes[i] = (int) ((Value) wert(arrayAccess.indexAt(i))).asLong();
		}
		return indizes;
	}

	private FeldDeskriptorImpl aktuelleInstanz() {
		// With no frames this returns null, which field lookups treat as the record itself.
		return frames.isEmpty() ? null : ((Frame) frames.peek()).instanz;
	}

	/**
	 * The indices 1 to n of a one-dimensional PLVariable or PLInitwert, null for a scalar one.
	 */
	private static int[] indizes(int[] dimensionen) {
		if (dimensionen == null) {
			return null;
		}
		// Only the first dimension is used, so a dimension of 4 gives {1, 2, 3, 4}.
		int[] indizes = new int[dimensionen[0]];
		for (int i = 0; i < indizes.length; i++) {
			indizes[i] = i + 1;
		}
		return indizes;
	}
}
