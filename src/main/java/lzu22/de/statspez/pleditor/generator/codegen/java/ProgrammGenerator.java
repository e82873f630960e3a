/*
 * Turns the program trees of Ablaeufe, Funktionen, Pruefungen and text programs into Java source
 * lines, which it writes through plausiGenerator. Statement visitors write lines directly and
 * track in normal whether control can reach the next statement; expression visitors leave their
 * Java text in the field ausdruck, which the private helper ausdruck reads right after the visit.
 * The frames stack holds the instance variables in scope, and the visitors for loops, structure
 * accesses and WithOperator indices push a frame before writing their inner part and pop it
 * afterwards. ForEachChecks are named when a program starts, recorded with a copy of their scope
 * when met, and written only by schreibeForEachChecks, which must therefore run after the programs
 * that contain them.
 */
package lzu22.de.statspez.pleditor.generator.codegen.java;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenUtil;
import lzu22.de.statspez.pleditor.generator.codegen.support.ForEachCheckIterator;
import lzu22.de.statspez.pleditor.generator.codegen.support.GenericSymbolDescriptor;
import lzu22.de.statspez.pleditor.generator.codegen.support.GenericSymbolDescriptorFactory;
import lzu22.de.statspez.pleditor.generator.codegen.support.HelperVisitor;
import lzu22.de.statspez.pleditor.generator.codegen.support.SymbolDescriptor;
import lzu22.de.statspez.pleditor.generator.meta.MetaAblaufStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaArrayAccess;
import lzu22.de.statspez.pleditor.generator.meta.MetaAssignment;
import lzu22.de.statspez.pleditor.generator.meta.MetaBlock;
import lzu22.de.statspez.pleditor.generator.meta.MetaCheckFeldStatement;
import lzu22.de.statspez.pleditor.generator.meta.MetaContextOperator;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomFunktion;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomTBFeld;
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
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaAuspraegungsgruppe;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBFeld;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaTBMaterialReferenz;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaThemenbereich;

/**
 * Writes the methods of the programs: statements as Java control flow, expressions and accesses
 * as calls of the runtime (SupportLib, the Value classes, FeldInstanz and TopicArray,
 * MaterialThemenbereich), the same steps the interpreter takes. An access is written against the
 * instances in scope at compile time: the structure the method gets (s), then the variables of
 * the loops, structure accesses and WithOperators around it.
 */
public class ProgrammGenerator extends HelperVisitor {
	/**
	 * The adapter given to the constructor: it writes each line, names the generated methods and
	 * fields, and gives the namespace helper.
	 */
	private PlausiGenerator plausiGenerator;
	/**
	 * Builds the symbol descriptors that visitAssignment compares.
	 */
	private GenericSymbolDescriptorFactory symbole = new GenericSymbolDescriptorFactory();
	/**
	 * Stack of Frame; its bottom is the frame of "s" from beginne, and instanz() reads its top.
	 */
	private Stack frames = new Stack();
	/**
	 * Maps each Funktion parameter name to its Java parameter ("p0", "p1", ...); beginne replaces
	 * the map instead of clearing it, so maps captured in OffenerCheck keep their contents.
	 */
	private Map parameter = new HashMap();
	/**
	 * Keyed by node identity, so two distinct check nodes never share a method name.
	 */
	private Map forEachChecks = new IdentityHashMap();
	/**
	 * Appended to by visitForEachCheck and drained by schreibeForEachChecks.
	 */
	private List offeneChecks = new ArrayList();
	/**
	 * Name of the StringBuffer variable while a text program is written, otherwise null; methode
	 * declares the buffer only when it is set.
	 */
	private String text;
	/**
	 * Result slot of the expression visitors; each nested visit overwrites it, so callers copy it
	 * into a local before writing a second operand.
	 */
	private String ausdruck;
	/**
	 * False after a statement that cannot complete normally, such as a return.
	 */
	private boolean normal;
	/**
	 * One counter for every generated name (forEachCheck, f, o, i), so names stay unique across
	 * all methods of this generator.
	 */
	private int zaehler = 0;

	/** An instance in scope: its Java variable and its Themenbereich. */
	private static class Frame {
		String variable;
		MetaThemenbereich tb;
		/**
		 * True only for the method's own structure "s"; visitContextOperator pops frames down to
		 * this one.
		 */
		boolean programm;

		Frame(String variable, MetaThemenbereich tb, boolean programm) {
			this.variable = variable;
			this.tb = tb;
			this.programm = programm;
		}
	}

	/** A ForEachCheck whose method is still to be written, with what was in scope at its call. */
	private static class OffenerCheck {
		MetaForEachCheck check;
		/**
		 * A copy of the frame stack at the call, because the live stack changes as generation goes
		 * on.
		 */
		List frames;
		Map parameter;

		OffenerCheck(MetaForEachCheck check, List frames, Map parameter) {
			this.check = check;
			this.frames = frames;
			this.parameter = parameter;
		}
	}

	public ProgrammGenerator(PlausiGenerator adapter) {
		super(adapter);
		this.plausiGenerator = adapter;
	}

	/**
	 * A method running the program of an Ablauf or a Funktion (with its parameters).
	 */
	public void programm(String methode, MetaProgram program, MetaThemenbereich tb, MetaProgram funktion) {
		// Resets the frames and parameters and names the ForEachChecks before the header is built.
		beginne(program, tb);
		StringBuffer kopf = new StringBuffer("private Object " + methode + "(final PlausiRuntimeContext context, final FeldDeskriptorImpl s");
		// Parameters are named by position: a Funktion with parameters a and b gets "p0" and "p1"
		// and the header ends with ", Object p0, Object p1".
		for (int i = 0; (funktion != null) && (i < funktion.numberOfParameters()); i++) {
			parameter.put(funktion.parameterAt(i).name().value(), "p" + i);
			kopf.append(", Object p").append(i);
		}
		// "return null;" is written only when the statements can complete normally, so no
		// unreachable code follows a return.
		methode(kopf + ") {", program.statements(), "return null;");
	}

	/**
	 * A method running a Pruefung through BasePlausi.pruefung, and the method of its program.
	 */
	public void pruefung(String methode, MetaCustomPruefung pruefung, MetaThemenbereich tb) {
		String bezugsfeld = "null";
		// Without a Bezugsfeld the literal "null" is passed to pruefung.
		if (pruefung.getBezugsfeld() != null) {
			bezugsfeld = "s";
			MetaThemenbereich bereich = tb;
			// Each dotted part wraps the previous expression: "a.b" gives new FeldInstanz(new
			// FeldInstanz(s, <a>, null), <b>, null).
			String[] pfad = pruefung.getBezugsfeld().split("\\.");
			for (int i = 0; i < pfad.length; i++) {
				MetaTBFeld feld = CodegenUtil.getFeld(bereich, pfad[i]);
				bezugsfeld = "new FeldInstanz(" + bezugsfeld + ", " + plausiGenerator.name(feld) + ", null)";
				// The next part is looked up in this field's Themenbereich; for a field whose
				// class is not a Themenbereich the next lookup gets null.
				bereich = (feld.getKlasse() instanceof MetaThemenbereich) ? (MetaThemenbereich) feld.getKlasse() : null;
			}
		}
		// The order (short error text, long error text, correction hint) fixes the positions in
		// the generated Programm array.
		MetaProgram[] texte = {pruefung.getFehlerTextKurzProgram(), pruefung.getFehlerTextLangProgram(),
			pruefung.getKorrekturhinweisProgram()};
		StringBuffer textProgramme = new StringBuffer();
		for (int i = 0; i < texte.length; i++) {
			textProgramme.append((i > 0) ? ", " : "");
			// A missing text keeps its position as "null"; with only a long text the array reads
			// "null, c -> <long>(context, s), null".
			textProgramme.append((texte[i] != null) ? "c -> " + plausiGenerator.name(texte[i]) + "(context, s)" : "null");
		}
		plausiGenerator.zeile("private void " + methode + "(final PlausiRuntimeContext context, final FeldDeskriptorImpl s) {");
		increaseIndentLevel();
		plausiGenerator.zeile("pruefung(" + PlausiGenerator.literal(pruefung.getName()) + ", " + bezugsfeld + ", context, c -> " +
			methode + "Programm(context, s), new BasePlausi.Programm[] {" + textProgramme + "});");
		decreaseIndentLevel();
		plausiGenerator.zeile("}");
		plausiGenerator.zeile("");
		// The Pruefung's own program becomes the method named methode + "Programm", which the
		// lambda above calls; with no Funktion it takes no parameters.
		programm(methode + "Programm", pruefung.getMetaSpezifikation(), tb, null);
	}

	/**
	 * A method running a text program; its output is collected in text.
	 */
	public void textProgramm(String methode, MetaProgram program, MetaThemenbereich tb) {
		beginne(program, tb);
		// Set before methode runs so the buffer is declared and print statements write into it;
		// reset afterwards so later methods declare none.
		text = "text";
		methode("private Object " + methode + "(final PlausiRuntimeContext context, final FeldDeskriptorImpl s) {",
			program.statements(), "return text;");
		text = null;
	}

	/**
	 * The methods of the ForEachChecks met so far, each with the instances and parameters that
	 * were in scope where it is called.
	 */
	public void schreibeForEachChecks() {
		// The size is read on every pass because writing a condition can visit nested
		// ForEachChecks, which are appended here and so written in the same loop.
		for (int i = 0; i < offeneChecks.size(); i++) {
			OffenerCheck offen = (OffenerCheck) offeneChecks.get(i);
			// Restores the scope of the call, so the condition resolves fields against the same
			// variables the call passes, and variablen lists parameters in the same order as it
			// did for the arguments.
			frames.clear();
			frames.addAll(offen.frames);
			parameter = offen.parameter;
			plausiGenerator.zeile("private Object " + forEachChecks.get(offen.check) + "(final PlausiRuntimeContext context" +
				variablen(true) + ") {");
			increaseIndentLevel();
			// The condition's value is reduced to a boolean by SupportLib.istWahr and wrapped
			// again as BooleanValue.
			plausiGenerator.zeile("return new BooleanValue(SupportLib.istWahr(" + ausdruck(offen.check.condition()) + ", context));");
			decreaseIndentLevel();
			plausiGenerator.zeile("}");
			plausiGenerator.zeile("");
		}
	}

	private void beginne(MetaProgram program, MetaThemenbereich tb) {
		frames.clear();
		// "s" is the structure parameter that every generated method declares.
		frames.push(new Frame("s", tb, true));
		parameter = new HashMap();
		// Names every check of the program up front, so a call written before its method already
		// has a name.
		new ForEachCheckIterator(program).eachCheck(new ForEachCheckIterator.CodeBlock() {
			public void doForCheck(MetaForEachCheck check) {
				forEachChecks.put(check, "forEachCheck" + (++zaehler));
			}
		});
	}

	private void methode(String kopf, Iterator statements, String ende) {
		plausiGenerator.zeile(kopf);
		increaseIndentLevel();
		if (text != null) {
			plausiGenerator.zeile("StringBuffer text = new StringBuffer();");
		}
		if (anweisungen(statements)) {
			plausiGenerator.zeile(ende);
		}
		decreaseIndentLevel();
		plausiGenerator.zeile("}");
		plausiGenerator.zeile("");
	}

	/**
	 * Writes the statements up to the first that cannot complete normally; returns whether the
	 * list completes normally.
	 */
	private boolean anweisungen(Iterator statements) {
		// Reset first, so an empty list counts as completing normally.
		normal = true;
		// Stops after a statement that clears normal, because Java rejects statements after a
		// return.
		while (normal && statements.hasNext()) {
			((MetaElement) statements.next()).accept(this);
		}
		return normal;
	}

	// Anweisungen -----------------------------------------------------------

	public void visitBlock(MetaBlock aBlock) {
		plausiGenerator.zeile("{");
		increaseIndentLevel();
		// normal is left as the inner list leaves it, so a block ending in a return also stops the
		// enclosing list.
		anweisungen(aBlock.statements());
		decreaseIndentLevel();
		plausiGenerator.zeile("}");
	}

	public void visitPruefeStatement(MetaPruefeStatement aStatement) {
		// The referred Pruefung runs on the innermost instance, which inside a loop is the loop
		// element.
		plausiGenerator.zeile(plausiGenerator.name(aStatement.referredElement()) + "(context, " + instanz() + ");");
		normal = true;
	}

	public void visitAblaufStatement(MetaAblaufStatement aStatement) {
		plausiGenerator.zeile(plausiGenerator.name(aStatement.referredElement()) + "(context, " + instanz() + ");");
		normal = true;
	}

	public void visitFunctionCall(MetaFunctionCall aCall) {
		plausiGenerator.zeile(aufruf(aCall) + ";");
		normal = true;
	}

	public void visitCheckFeldStatement(MetaCheckFeldStatement aStatement) {
		// Takes a fresh name from the counter so nested loops do not clash.
		String feld = "f" + (++zaehler);
		plausiGenerator.zeile("for (Object " + feld + " : SupportLib.elemente(" + zugriff(aStatement.field()) + ", context)) {");
		increaseIndentLevel();
		// Each element is cast to FeldDeskriptorImpl and checked against the name of the field's
		// class.
		plausiGenerator.zeile("pruefeMerkmal(" + PlausiGenerator.literal(((MetaTBFeld) aStatement.referredElement()).getKlasse().getName()) +
			", (FeldDeskriptorImpl) " + feld + ", context);");
		decreaseIndentLevel();
		plausiGenerator.zeile("}");
		normal = true;
	}

	public void visitHierarchicalForEachLoop(MetaHierarchicalForEachLoop aLoop) {
		MetaTBFeld feld = tbFeld(aLoop.value());
		// Both names share one counter value, e.g. "o7" and "i7".
		String element = "o" + (++zaehler), instanz = "i" + zaehler;
		plausiGenerator.zeile("for (Object " + element + " : SupportLib.elemente(" + zugriff(aLoop.value()) + ", context)) {");
		increaseIndentLevel();
		plausiGenerator.zeile("final FeldDeskriptorImpl " + instanz + " = (FeldDeskriptorImpl) " + element + ";");
		// The frame and the sub-namespace let names in the body resolve inside the looped field's
		// Themenbereich; both are removed in reverse order after the body.
		frames.push(new Frame(instanz, (MetaThemenbereich) feld.getKlasse(), false));
		plausiGenerator.namespaceHelper().enterSubNamespace(feld.getName());
		aLoop.loopBody().accept(this);
		plausiGenerator.namespaceHelper().leaveSubNamespace();
		frames.pop();
		decreaseIndentLevel();
		plausiGenerator.zeile("}");
		// The loop may run zero times, so the code after it is always reachable.
		normal = true;
	}

	public void visitIfStatement(MetaIfStatement aStatement) {
		plausiGenerator.zeile("if (SupportLib.istWahr(" + ausdruck(aStatement.condition()) + ", context))");
		aStatement.thenBlock().accept(this);
		// The then-branch's result is kept; without an else the condition may be false, so normal
		// is true.
		boolean dann = normal;
		normal = true;
		if (aStatement.elseBlock() != null) {
			plausiGenerator.zeile("else");
			aStatement.elseBlock().accept(this);
		}
		// Reachable if either branch completes: then returns, else does not, gives true; both
		// return gives false and the statements after the if are not written.
		normal |= dann;
	}

	/**
	 * An assignment whose value cannot be assigned to its target (SymbolDescriptor) is an error.
	 */
	public void visitAssignment(MetaAssignment anAssignment) {
		MetaElement ziel = anAssignment.target();
		// The expression is a factor, so its adapted object is what carries the symbol.
		SymbolDescriptor zielSymbol = symbol(ziel), wertSymbol = symbol(anAssignment.expression().adaptedObject());
		// The check runs only when both sides have a symbol; the error is reported, yet the
		// assignment is still written.
		if ((zielSymbol != null) && (wertSymbol != null) && !zielSymbol.isAssignableFrom(wertSymbol)) {
			error(anAssignment, "Der Wert ist dem Ziel " + ziel.referredElement() + " nicht zuweisbar.");
		}
		String wert = ausdruck(anAssignment.expression());
		MetaElement element = ziel.referredElement();
		// A non-list parameter is reassigned as the Java parameter itself ("p0 = (Value) ...").
		if ((element instanceof MetaProgramParameter) && !((MetaProgramParameter) element).isList()) {
			plausiGenerator.zeile(parameter.get(((MetaProgramParameter) element).name().value()) + " = (Value) " + wert + ";");
		} else if (!(element instanceof MetaTBFeld) && !(element instanceof MetaProgramParameter)) {
			plausiGenerator.zeile("SupportLib.zuweisenVariable(" + PlausiGenerator.literal(((MetaStatspezObjekt) element).getName()) +
				", " + indexWerte(ziel) + ", " + wert + ", context);");
		} else {
			plausiGenerator.zeile("SupportLib.zuweisen(" + zugriff(ziel) + ", " + wert + ", context);");
		}
		normal = true;
	}

	public void visitPrintStatement(MetaPrintStatement aStatement) {
		for (int i = 0; i < aStatement.numberOfExpressions(); i++) {
			// Each expression is printed on its own call before one line end; outside a text
			// program the buffer argument is the text "null".
			plausiGenerator.zeile("drucke(" + text + ", " + ausdruck(aStatement.expressionAt(i)) + ", context);");
		}
		plausiGenerator.zeile("zeilenende(" + text + ");");
		normal = true;
	}

	public void visitReturnStatement(MetaReturnStatement aStatement) {
		plausiGenerator.zeile("return " + ausdruck(aStatement.expression()) + ";");
		// Marks the statements after it as unreachable.
		normal = false;
	}

	// Ausdruecke ------------------------------------------------------------

	private String ausdruck(MetaElement element) {
		// Factors are unwrapped and calls handled here because visitFunctionCall writes a
		// statement line; visiting a call in an expression would put it on a line of its own.
		if (element instanceof MetaFactor) {
			return ausdruck(((MetaFactor) element).adaptedObject());
		} else if (element instanceof MetaFunctionCall) {
			return aufruf((MetaFunctionCall) element);
		}
		element.accept(this);
		return ausdruck;
	}

	public void visitLiteral(MetaLiteral aLiteral) {
		Object literal = aLiteral.value();
		if (literal instanceof BigDecimal) {
			// The BigDecimal is written as a double, so the literal 3 becomes "new
			// NumberValue(3.0)".
			ausdruck = "new NumberValue(" + ((BigDecimal) literal).doubleValue() + ")";
		} else if (literal instanceof Boolean) {
			ausdruck = "new BooleanValue(" + literal + ")";
		} else {
			// Every other literal value is taken to be a String.
			ausdruck = "new StringValue(" + PlausiGenerator.literal((String) literal) + ")";
		}
	}

	public void visitFieldAccess(MetaFieldAccess anAccess) {
		ausdruck = lies(anAccess);
	}

	public void visitArrayAccess(MetaArrayAccess anAccess) {
		ausdruck = lies(anAccess);
	}

	public void visitStructureAccess(MetaStructureAccess anAccess) {
		ausdruck = lies(anAccess);
	}

	/**
	 * A call: a PLFunktion's method, an external function through SupportLib.externeFunktion.
	 */
	private String aufruf(MetaFunctionCall aCall) {
		MetaCustomFunktion funktion = (MetaCustomFunktion) aCall.referredElement();
		StringBuffer argumente = new StringBuffer();
		for (int i = 0; i < aCall.numberOfArguments(); i++) {
			// Function type 2 is called through SupportLib.externeFunktion, and its formal
			// parameters are not looked up.
			MetaProgramParameter formal = (funktion.getFunctionType() != 2) ? funktion.getMetaSpezifikation().parameterAt(i) : null;
			String argument = ausdruck(aCall.argumentAt(i));
			// A list parameter gets the whole list through SupportLib.liste with the formal's
			// first dimension; other arguments are cast to Value.
			argumente.append((i > 0) ? ", " : "").append(((formal != null) && formal.isList()) ?
				"SupportLib.liste(" + argument + ", " + formal.dimensions()[0] + ", context)" : "(Value) " + argument);
		}
		if (funktion.getFunctionType() == 2) {
			return "SupportLib.externeFunktion(" + PlausiGenerator.literal(funktion.getName()) + ", new Value[] {" +
				argumente + "}, context)";
		}
		// Matches the header written by programm: with two arguments, "<name>(context, s, (Value)
		// <a>, (Value) <b>)" inside the method's own scope.
		return plausiGenerator.name(funktion) + "(context, " + instanz() + ((argumente.length() > 0) ? ", " : "") + argumente + ")";
	}

	public void visitOperation(MetaOperation anOperation) {
		String op = anOperation.operator();
		// not is the only operator with one operand.
		if (op.equals("not")) {
			ausdruck = "SupportLib.not(" + ausdruck(anOperation.operandAt(0)) + ", context)";
			return;
		}
		MetaElement menge = anOperation.operandAt(1).adaptedObject();
		// "in" against a column of a material, given by a non-array structure access on a material
		// whose left side holds no hierarchical code, is checked by the material's
		// wertKombinationGueltig instead of SupportLib.operation.
		if (op.equals("in") && (menge instanceof MetaStructureAccess) &&
			!(((MetaStructureAccess) menge).structureAccess() instanceof MetaArrayAccess) &&
			(material(((MetaStructureAccess) menge).structureAccess()) != null) &&
			!CodegenUtil.containsHierarchicalCode(anOperation.operandAt(0))) {
			MetaPLMaterial material = material(((MetaStructureAccess) menge).structureAccess());
			ausdruck = "new BooleanValue(new MaterialThemenbereich(" + PlausiGenerator.literal(material.getName()) +
				").wertKombinationGueltig(context, new Value[] {(Value) " + ausdruck(anOperation.operandAt(0)) +
				"}, new FeldDeskriptorInterface[] {" + plausiGenerator.spalte(material, tbFeld(((MetaStructureAccess) menge).selectedElement())) + "}))";
			return;
		}
		// The left side is copied into a local before the right side overwrites ausdruck.
		String links = ausdruck(anOperation.operandAt(0));
		ausdruck = "SupportLib.operation(" + PlausiGenerator.literal(op) + ", " + links + ", " +
			ausdruck(anOperation.operandAt(1)) + ", context)";
	}

	public void visitForEachCheck(MetaForEachCheck aCheck) {
		// The frames are copied because the stack changes later; the parameter map is kept as the
		// same object.
		offeneChecks.add(new OffenerCheck(aCheck, new ArrayList(frames), parameter));
		// The arguments come from the same frames and parameters that give the method's
		// parameters, so they match one for one.
		ausdruck = forEachChecks.get(aCheck) + "(context" + variablen(false) + ")";
	}

	public void visitContextOperator(MetaContextOperator anOperator) {
		// Only type 1 changes the scope; any other type is just its operand's value.
		if (anOperator.type() != 1) {
			ausdruck = ausdruck(anOperator.operand());
			return;
		}
		Stack innere = new Stack();
		// Moves the frames above the program's own frame aside, so the operand resolves against
		// "s" and a new empty namespace.
		while (!((Frame) frames.peek()).programm) {
			innere.push(frames.pop());
		}
		plausiGenerator.namespaceHelper().startNewNamespace();
		ausdruck = ausdruck(anOperator.operand());
		plausiGenerator.namespaceHelper().leaveThisNamespace();
		// Popping innere pushes the frames back in their former order.
		while (!innere.isEmpty()) {
			frames.push(innere.pop());
		}
	}

	public void visitRangeSeries(MetaRangeSeries aSeries) {
		StringBuffer range = new StringBuffer("new Range()");
		for (int i = 0; i < aSeries.numberOfItems(); i++) {
			// Each item adds a low bound and a high bound or null; items 1 to 5 and 7 give "new
			// Range().add((Value) <1>, (Value) <5>).add((Value) <7>, null)".
			range.append(".add((Value) ").append(ausdruck(aSeries.lowAt(i))).append(", ");
			range.append((aSeries.highAt(i) != null) ? "(Value) " + ausdruck(aSeries.highAt(i)) : "null").append(')');
		}
		ausdruck = range.toString();
	}

	// Zugriffe --------------------------------------------------------------

	/**
	 * The value of an access; a material stands for the Material of its rows.
	 */
	private String lies(MetaElement access) {
		// A structure access is not looked up here; zugriff handles it.
		MetaElement element = (access instanceof MetaStructureAccess) ? null : referiert(access);
		if ((element instanceof MetaTBMaterialReferenz) || (element instanceof MetaPLMaterial)) {
			// A material reference or material is read as its filtered rows, not through
			// SupportLib.lies.
			return material(access, (MetaArrayAccess) ((access instanceof MetaArrayAccess) ? access : null));
		}
		return "SupportLib.lies(" + zugriff(access) + ", context)";
	}

	/**
	 * The Java expression (of type Object) of an access: a field descriptor, an Array of them, or
	 * a value.
	 */
	private String zugriff(MetaElement access) {
		if (access instanceof MetaFactor) {
			return zugriff(((MetaFactor) access).adaptedObject());
		} else if (access instanceof MetaFunctionCall) {
			return aufruf((MetaFunctionCall) access);
		} else if (access instanceof MetaStructureAccess) {
			MetaStructureAccess structureAccess = (MetaStructureAccess) access;
			MetaElement basis = structureAccess.structureAccess();
			// A structure access on a material gives the Material restricted to the selected
			// column through mitFeld.
			MetaPLMaterial material = material(basis);
			if (material != null) {
				return "((Material) " + material(basis, (MetaArrayAccess) ((basis instanceof MetaArrayAccess) ? basis : null)) +
					").mitFeld(" + plausiGenerator.spalte(material, tbFeld(structureAccess.selectedElement())) + ")";
			}
			MetaTBFeld feld = tbFeld(basis);
			String instanz = "i" + (++zaehler);
			// The base is written before the frame is pushed, so it resolves in the outer scope.
			String basisAusdruck = zugriff(basis);
			// The selected element is written with a fresh instance variable in scope, which the
			// generated lambda binds to each structure instance.
			frames.push(new Frame(instanz, (MetaThemenbereich) feld.getKlasse(), false));
			plausiGenerator.namespaceHelper().enterSubNamespace(feld.getName());
			String selected = zugriff(structureAccess.selectedElement());
			plausiGenerator.namespaceHelper().leaveSubNamespace();
			frames.pop();
			return "SupportLib.struktur(" + basisAusdruck + ", (SupportLib.Strukturzugriff) (FeldDeskriptorImpl " + instanz +
				") -> " + selected + ", context)";
		} else if ((access instanceof MetaFieldAccess) || (access instanceof MetaArrayAccess)) {
			MetaElement element = referiert(access);
			if (element instanceof MetaTBFeld) {
				return feld((MetaTBFeld) element, (MetaArrayAccess) ((access instanceof MetaArrayAccess) ? access : null));
			} else if ((element instanceof MetaTBMaterialReferenz) || (element instanceof MetaPLMaterial)) {
				return material(access, (MetaArrayAccess) ((access instanceof MetaArrayAccess) ? access : null));
			} else if (element instanceof MetaAuspraegungsgruppe) {
				return plausiGenerator.name(element);
			} else if (element instanceof MetaProgramParameter) {
				String name = (String) parameter.get(((MetaProgramParameter) element).name().value());
				return (access instanceof MetaArrayAccess) ? "SupportLib.waehle((Array) " + name + ", new Object[] {" +
					auswahl((MetaArrayAccess) access, null) + "}, context)" : name;
			}
			// Every other referred element is read as a runtime variable, by name and with its
			// index values.
			return "context.getVariableValue(" + PlausiGenerator.literal(((MetaStatspezObjekt) element).getName()) + ", " +
				indexWerte(access) + ")";
		}
		// Any other expression is a value, not an access.
		return ausdruck(access);
	}

	/**
	 * A field in the innermost instance of its Themenbereich; with dimensions a TopicArray, with
	 * indices what SupportLib.waehle selects of it.
	 */
	private String feld(MetaTBFeld tbFeld, MetaArrayAccess arrayAccess) {
		// Starts from the innermost instance, then searches outward for the first frame whose
		// Themenbereich holds this very field object, so a field of an outer loop's structure is
		// read from that loop's instance.
		String parent = instanz();
		for (int i = frames.size() - 1; i >= 0; i--) {
			Frame frame = (Frame) frames.get(i);
			if ((frame.tb != null) && (CodegenUtil.getFeld(frame.tb, tbFeld.getName()) == tbFeld)) {
				parent = frame.variable;
				break;
			}
		}
		String feld = "new FeldInstanz(" + parent + ", " + plausiGenerator.name(tbFeld) + ", null)";
		int[] dimensionen = ((MetaCustomTBFeld) tbFeld).dimensions();
		// Without dimensions the field is one FeldInstanz.
		if (dimensionen == null) {
			return feld;
		}
		String array = "new TopicArray(" + PlausiGenerator.dimensionen(dimensionen) + ", " + feld + ")";
		if (arrayAccess == null) {
			// Without indices the whole TopicArray is the result.
			return array;
		}
		return "SupportLib.waehle(" + array + ", new Object[] {" + auswahl(arrayAccess, tbFeld) + "}, context)";
	}

	/**
	 * The indices of an array access as SupportLib.waehle takes them.
	 */
	private String auswahl(MetaArrayAccess arrayAccess, MetaTBFeld tbFeld) {
		StringBuffer indizes = new StringBuffer();
		for (int i = 0; i < arrayAccess.numberOfIndices(); i++) {
			MetaElement index = arrayAccess.indexAt(i).adaptedObject();
			indizes.append((i > 0) ? ", " : "");
			if (index instanceof MetaForEachIndexOperator) {
				// A ForEach index selects all elements.
				indizes.append("SupportLib.ALLE");
			} else if (index instanceof MetaWithOperator) {
				String instanz = "i" + (++zaehler);
				// A WithOperator becomes a predicate lambda; its condition resolves inside the
				// field's Themenbereich through a fresh frame and sub-namespace.
				frames.push(new Frame(instanz, (MetaThemenbereich) tbFeld.getKlasse(), false));
				plausiGenerator.namespaceHelper().enterSubNamespace(tbFeld.getName());
				indizes.append("(SupportLib.Auswahl) (FeldDeskriptorImpl " + instanz + ") -> SupportLib.istWahr(" +
					ausdruck(((MetaWithOperator) index).condition()) + ", context)");
				plausiGenerator.namespaceHelper().leaveSubNamespace();
				frames.pop();
			} else {
				indizes.append(ausdruck(index));
			}
		}
		return indizes.toString();
	}

	/**
	 * The rows of a material, filtered by the comparisons (joined by and) of a WithOperator index.
	 */
	private String material(MetaElement access, MetaArrayAccess arrayAccess) {
		MetaPLMaterial material = material(access);
		String filter = "null";
		if (arrayAccess != null) {
			// Only the first index is read and it must be a WithOperator; its condition is split
			// into comparisons on the material's columns.
			List bedingungen = CodegenUtil.getFilterBedingungen(material,
				((MetaWithOperator) arrayAccess.indexAt(0).adaptedObject()).condition());
			StringBuffer liste = new StringBuffer();
			for (int i = 0; i < bedingungen.size(); i++) {
				CodegenUtil.FilterBedingung bedingung = (CodegenUtil.FilterBedingung) bedingungen.get(i);
				liste.append((i > 0) ? ", " : "").append("new SatzFilter.FilterBedingung(")
					.append(plausiGenerator.spalte(material, bedingung.feld)).append(", ").append(bedingung.operator)
					.append(", (Value) ").append(ausdruck(bedingung.vergleich)).append(")");
			}
			// Without an array access the filter stays "null", so all rows are given.
			filter = "filter(new SatzFilter.FilterBedingung[] {" + liste + "})";
		}
		return "new MaterialThemenbereich(" + PlausiGenerator.literal(material.getName()) + ").gibSaetzeGefiltert(context, " +
			filter + ")";
	}

	private MetaPLMaterial material(MetaElement access) {
		// A structure access never names a material itself; the result is null when the access
		// refers to neither a material nor a material reference.
		MetaElement element = (access instanceof MetaStructureAccess) ? null : referiert(access);
		if (element instanceof MetaTBMaterialReferenz) {
			return ((MetaTBMaterialReferenz) element).getMaterialbeschreibung();
		}
		return (element instanceof MetaPLMaterial) ? (MetaPLMaterial) element : null;
	}

	/**
	 * What an access refers to; a loop's REF, which has no referred element, is the structure
	 * field of that name in the current namespace.
	 */
	private MetaElement referiert(MetaElement access) {
		if (access instanceof MetaFactor) {
			return referiert(((MetaFactor) access).adaptedObject());
		} else if ((access.referredElement() == null) &&
			((access instanceof MetaFieldAccess) || (access instanceof MetaArrayAccess))) {
			String name = (access instanceof MetaArrayAccess) ?
				((MetaArrayAccess) access).accessedArray().value() : ((MetaFieldAccess) access).accessedField().value();
			if (scope().isDefined(name, namespace())) {
				return (MetaElement) scope().property(name, namespace(), "MetaElement");
			}
			error(access, "Der Name " + name + " bezeichnet nichts.");
		}
		return access.referredElement();
	}

	private MetaTBFeld tbFeld(MetaElement access) {
		// A chain a.b.c gives the field of its last selected element, c.
		if (access instanceof MetaStructureAccess) {
			return tbFeld(((MetaStructureAccess) access).selectedElement());
		}
		MetaElement element = referiert(access);
		return (element instanceof MetaTBFeld) ? (MetaTBFeld) element : null;
	}

	/**
	 * The symbol of an assignment's side that is checked: a literal's type, an access's or call's
	 * symbol; null for other expressions.
	 */
	private SymbolDescriptor symbol(MetaElement element) {
		if (element instanceof MetaLiteral) {
			Object literal = ((MetaLiteral) element).value();
			GenericSymbolDescriptor symbol = new GenericSymbolDescriptor();
			symbol.setIsNumeric(literal instanceof BigDecimal);
			symbol.setIsBoolean(literal instanceof Boolean);
			symbol.setIsString(literal instanceof String);
			return symbol;
		} else if (element instanceof MetaStructureAccess) {
			return symbol(((MetaStructureAccess) element).selectedElement());
		} else if ((element instanceof MetaFieldAccess) || (element instanceof MetaArrayAccess) ||
			(element instanceof MetaFunctionCall)) {
			// Null when the access refers to nothing, so the assignment check is skipped.
			return (referiert(element) != null) ? symbole.createSymbolDescriptor(referiert(element)) : null;
		}
		return null;
	}

	private String indexWerte(MetaElement access) {
		// A plain access passes the literal "null".
		if (!(access instanceof MetaArrayAccess)) {
			return "null";
		}
		MetaArrayAccess arrayAccess = (MetaArrayAccess) access;
		StringBuffer indizes = new StringBuffer("new int[] {");
		for (int i = 0; i < arrayAccess.numberOfIndices(); i++) {
			// Each index is turned into an int through asLong: x[2, 3] gives "new int[] {(int)
			// ((Value) <2>).asLong(), (int) ((Value) <3>).asLong()}".
			indizes.append((i > 0) ? ", " : "").append("(int) ((Value) ").append(ausdruck(arrayAccess.indexAt(i)))
				.append(").asLong()");
		}
		return indizes.append('}').toString();
	}

	private String instanz() {
		return ((Frame) frames.peek()).variable;
	}

	/**
	 * The instances and parameters in scope, as arguments of a ForEachCheck's method or (with
	 * their types) as its parameters.
	 */
	private String variablen(boolean mitTyp) {
		StringBuffer result = new StringBuffer();
		List schon = new ArrayList();
		for (int i = 0; i < frames.size(); i++) {
			String variable = ((Frame) frames.get(i)).variable;
			// Each variable is listed once even if several frames hold it, outermost first; the
			// parameters follow.
			if (!schon.contains(variable)) {
				schon.add(variable);
				result.append(mitTyp ? ", final FeldDeskriptorImpl " : ", ").append(variable);
			}
		}
		for (Iterator it = parameter.values().iterator(); it.hasNext();) {
			result.append(mitTyp ? ", Object " : ", ").append(it.next());
		}
		return result.toString();
	}

}
