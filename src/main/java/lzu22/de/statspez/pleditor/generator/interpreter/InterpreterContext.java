/*
 * Holds the interpreter's runtime state as a stack of scope maps. Variables, the current
 * structure, the program descriptor, the current line and the list of referenced fields are stored
 * in these maps under keys. enterProgram and enterBlock push a scope and leaveScope pops one, so
 * calls must be paired. Variable lookup walks from the innermost scope down to the nearest program
 * scope and then jumps to the root scope. notePlausiError turns the current program descriptor and
 * the collected referenced fields into PlausiFehler records; their message texts are produced by
 * running message programs while a temporary console captures what they print.
 */
package lzu22.de.statspez.pleditor.generator.interpreter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenUtil;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomMerkmal;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPruefung;
import lzu22.de.statspez.pleditor.generator.meta.MetaProgram;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLPruefung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;
import lzu22.de.statspez.pleditor.generator.runtime.ClassificationGroup;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptor;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorExt;
import lzu22.de.statspez.pleditor.generator.runtime.FeldDeskriptorImpl;
import lzu22.de.statspez.pleditor.generator.runtime.Material;
import lzu22.de.statspez.pleditor.generator.runtime.NilValue;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeContext;
import lzu22.de.statspez.pleditor.generator.runtime.Value;
import lzu22.de.statspez.pleditor.generator.runtime.ValueFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;

public class InterpreterContext extends PlausiRuntimeContext {
	/**
	 * Reserved keys begin with "##" so getDeclaredVarialbles can tell them apart from variables; a
	 * variable whose name started with this prefix would be left out of that listing.
	 */
	private static final String KEY_PREFIX = "##";
	private static final String SCOPE_TYPE_KEY = KEY_PREFIX + "SCOPE_TYPE";
	/**
	 * Scope types are compared with == in the lookups below, which works because createScope
	 * stores these same constant instances.
	 */
	private static final String SCOPE_TYPE_ROOT = "ROOT";
	private static final String SCOPE_TYPE_PROGRAM = "PROGRAM";
	private static final String SCOPE_TYPE_BLOCK = "BLOCK";
	private static final String CURRENT_STRUCTURE_KEY = KEY_PREFIX + "CURRENT_STRUCTURE";
	private static final String CURRENT_PROGRAM_DESCRIPTOR_KEY =
		KEY_PREFIX + "CURRENT_PROGRAM_DESCRIPTOR";
	private static final String CURRENT_LINE_KEY = KEY_PREFIX + "CURRENT_LINE";
	private static final String CURRENT_REF_FIELDS_KEY = KEY_PREFIX + "CURRENT_REF_FIELDS";

	/**
	 * Defaults used until the matching setter replaces them.
	 */
	private FieldDescriptorFactory fieldDescriptorFactory = new StringFieldDescriptiorFactory();
	private ProgramFactory programFactory = new DefaultProgramFactory();
	private ClassificationFactory classificationFactory = new DefaultClassificationFactory();
	/**
	 * Maps a material name to its FieldDescriptorFactory; entries are added by
	 * setMaterialFeldDescriptorFactory or created on first request by
	 * getMaterialFieldDescriptorFactory.
	 */
	private Map materialFieldDescriptorFactories = new HashMap();

	private ValueFactory privateValueFactory;
	private Stack scopeStack;
	/**
	 * Incremented by each enter call and decremented by leaveScope; 0 means only the root scope is
	 * on the stack.
	 */
	private int currentScopeLevel;
	/**
	 * Filled by notePlausiError in the order errors are noted and copied to an array by
	 * getPlausiErrors.
	 */
	private List plausiErrors;
	private Console console;
	private List listeners;

	/**
	 * The superclass receives an InterpreterPlausi, whose check entry points throw; the stack
	 * starts with one root scope at index 0, and output goes to System.out until another console
	 * is set.
	 */
	public InterpreterContext() {
		super(new InterpreterPlausi());
		privateValueFactory = ValueFactory.instance();
		scopeStack = new Stack();
		plausiErrors = new ArrayList();
		currentScopeLevel = 0;
		// The root scope must sit at index 0, because findScopeFromVariable jumps straight to
		// index 0 after passing a program scope.
		scopeStack.add(createScope(SCOPE_TYPE_ROOT));
		this.setConsole(System.out);
		listeners = new ArrayList();
	}

	public void setFieldDescriptorFactory(FieldDescriptorFactory factory) {
		fieldDescriptorFactory = factory;
	}

	public FieldDescriptorFactory getFieldDescriptorFactory() {
		return fieldDescriptorFactory;
	}

	public void setProgramFactory(ProgramFactory factory) {
		this.programFactory = factory;
	}

	public ProgramFactory getProgramFactory() {
		return programFactory;
	}

	public void setClassificationFactory(ClassificationFactory factory) {
		this.classificationFactory = factory;
	}

	public ClassificationFactory getClassificationFactory() {
		return classificationFactory;
	}

	public boolean isClassificationRegistered(String reference) {
		return classificationFactory.isClassificationRegistered(reference);
	}

	public void registerClassificationGroup(String name, ClassificationGroup classificationGroup) {
		classificationFactory.registerClassificationGroup(name, classificationGroup);
	}

	public void setMaterialFeldDescriptorFactory(String material, FieldDescriptorFactory factory) {
		materialFieldDescriptorFactories.put(material, factory);
	}

	/**
	 * Returns the registered factory or stores a new StringFieldDescriptiorFactory for the
	 * material, so later calls for the same material get that same instance.
	 */
	public FieldDescriptorFactory getMaterialFieldDescriptorFactory(String material) {
		FieldDescriptorFactory result =
			(FieldDescriptorFactory)materialFieldDescriptorFactories.get(material);
		if (result == null) {
			synchronized (materialFieldDescriptorFactories) {
				result = new StringFieldDescriptiorFactory();
				materialFieldDescriptorFactories.put(material, result);
			}
		}
		return result;
	}

	/**
	 * A listener already present is not added twice, so it is notified once per line.
	 */
	public void addListener(InterpreterListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(InterpreterListener listener) {
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	public ValueFactory valueFactory() {
		return privateValueFactory;
	}

	public void enterProgram(FeldDeskriptorImpl currentStrucure) {
		enterProgram(currentStrucure, null);
	}

	/**
	 * Structure and descriptor are stored only when non-null, so lookups for them fall through to
	 * an outer program scope that has them.
	 */
	public void enterProgram(FeldDeskriptorImpl currentStrucure, ProgramDescriptor programDescriptor) {
		currentScopeLevel++;
		HashMap scope = createScope(SCOPE_TYPE_PROGRAM);
		if (currentStrucure != null) {
		    scope.put(CURRENT_STRUCTURE_KEY, currentStrucure);
		}
		if (programDescriptor != null) {
		    scope.put(CURRENT_PROGRAM_DESCRIPTOR_KEY, programDescriptor);
		}
		// The scope is pushed before the parameters are declared so that declareVariable puts them
		// into this new scope; a parameter whose name already exists in the root scope makes
		// declareVariable throw.
		scopeStack.push(scope);
		if (programDescriptor != null) {
			if ((programDescriptor.getParameters() != null) && programDescriptor.handleParametersAsLocalVars()) {
				String[] parameters = programDescriptor.getParameters();
				for (int i = 0; i < parameters.length; i++) {
					declareVariable(parameters[i]);
				}
			}
			if (programDescriptor.getPlausiElement() != null) {
				if (programDescriptor.getPlausiElement() instanceof MetaPLPruefung) {
					// A MetaPLPruefung gets an empty list of referenced fields, which
					// noteReferencedField fills and notePlausiError attaches to the error; the
					// scope map is already on the stack, so adding to it here still takes effect.
					scope.put(CURRENT_REF_FIELDS_KEY, new ArrayList());
				}
			}
		}
	}

	public void enterBlock() {
		currentScopeLevel++;
		scopeStack.push(createScope(SCOPE_TYPE_BLOCK));
	}

	/**
	 * Drops the innermost scope with all its variables and reserved keys, whatever its type; each
	 * enterProgram or enterBlock needs exactly one matching call.
	 */
	public void leaveScope() {
		currentScopeLevel--;
		scopeStack.pop();
	}

	/**
	 * Returns the structure of the nearest program scope that has one; program scopes entered
	 * without a structure are skipped, and null is returned if none is found.
	 */
	public FeldDeskriptorImpl getCurrentStructure() {
	    FeldDeskriptorImpl result = null;
		for (int i = scopeStack.size() - 1; i >= 0; i--) {
			HashMap scope = (HashMap)scopeStack.get(i);
			if ((scope.get(SCOPE_TYPE_KEY) == SCOPE_TYPE_PROGRAM) &&
			    (scope.containsKey(CURRENT_STRUCTURE_KEY))) {
			    result = (FeldDeskriptorImpl)scope.get(CURRENT_STRUCTURE_KEY);
			    break;
			}
		}
		return result;
	}

	/**
	 * Same search as getCurrentStructure, but for the program descriptor.
	 */
	public ProgramDescriptor getCurrentProgramDescriptor() {
	    ProgramDescriptor result = null;
		for (int i = scopeStack.size() - 1; i >= 0; i--) {
			HashMap scope = (HashMap)scopeStack.get(i);
			if ((scope.get(SCOPE_TYPE_KEY) == SCOPE_TYPE_PROGRAM) &&
			    (scope.containsKey(CURRENT_PROGRAM_DESCRIPTOR_KEY))) {
			    result = (ProgramDescriptor)scope.get(CURRENT_PROGRAM_DESCRIPTOR_KEY);
			    break;
			}
		}
		return result;
	}

	/**
	 * Takes the line from the innermost scope that has one, but stops at the nearest program
	 * scope, so a called program that has not yet set a line yields null instead of its caller's
	 * line.
	 */
	public Integer getCurrentLine() {
	    Integer result = null;
	    for (int i = scopeStack.size() - 1; i >= 0; i--) {
			HashMap scope = (HashMap)scopeStack.get(i);
			if (scope.containsKey(CURRENT_LINE_KEY)) {
			    result = (Integer)scope.get(CURRENT_LINE_KEY);
			    break;
			} else
			    if (scope.get(SCOPE_TYPE_KEY) == SCOPE_TYPE_PROGRAM)  {
			        break;
			    }
	    }
	    return result;
	}

	public ProgramStackInfo[] getCurrentStack() {
	    List result = new ArrayList();
	    Integer line = null;
		for (int i = scopeStack.size() - 1; i >= 0; i--) {
			HashMap scope = (HashMap)scopeStack.get(i);
			if (line == null) {
				if (scope.containsKey(CURRENT_LINE_KEY)) {
				    line = (Integer)scope.get(CURRENT_LINE_KEY);
				}	    
			}
			if (scope.get(SCOPE_TYPE_KEY) == SCOPE_TYPE_PROGRAM) {
			    FeldDeskriptorImpl structure = null;
			    ProgramDescriptor programDescriptor = null;
			    // Starting at j = i checks the program scope itself first, then inherits the
			    // structure from an outer program scope.
			    for (int j = i; j >= 0; j--) {
			        HashMap innerScope = (HashMap)scopeStack.get(j);
			        if ((innerScope.get(SCOPE_TYPE_KEY) == SCOPE_TYPE_PROGRAM) &&
			            (innerScope.containsKey(CURRENT_STRUCTURE_KEY))) {
			            structure = (FeldDeskriptorImpl)innerScope.get(CURRENT_STRUCTURE_KEY);
			            break;
			        }
			    }
			    if (scope.containsKey(CURRENT_PROGRAM_DESCRIPTOR_KEY)) {
			        programDescriptor = (ProgramDescriptor)scope.get(CURRENT_PROGRAM_DESCRIPTOR_KEY);
			    }
			    result.add(new ProgramStackInfo(structure, programDescriptor, line));
			    // Resetting the line makes the next program entry take the first line found below
			    // this boundary.
			    line = null;
			}
		}
		return (ProgramStackInfo[])result.toArray(new ProgramStackInfo[result.size()]);
	}

	/**
	 * Not stopped by program scopes, so a nested program without its own list adds to the list of
	 * the enclosing MetaPLPruefung program; null if no scope has one.
	 */
	public List getCurrentRefFields() {
	    List result = null;
		for (int i = scopeStack.size() - 1; i >= 0; i--) {
			HashMap scope = (HashMap)scopeStack.get(i);
			if (scope.containsKey(CURRENT_REF_FIELDS_KEY)) {
				result = (List)scope.get(CURRENT_REF_FIELDS_KEY);
				break;
			}
		}
		return result;
	}

	public PlausiFehler[] getPlausiErrors() {
		return (PlausiFehler[])plausiErrors.toArray(new PlausiFehler[plausiErrors.size()]);
	}

	public void declareVariable(String name) {
		declareVariable(name, null);
	}

	/**
	 * Throws if the name is visible anywhere findScopeFromVariable looks, so a block cannot shadow
	 * an outer variable of the same program. With indicies {1, 2}, name "a" creates the keys "a",
	 * "a[1]" and "a[2]", all set to NilValue.
	 */
	public void declareVariable(String name, int[] indicies) {
		if (isVariableDeclared(name)) {
			throw new RuntimeException("Die Variable " + name +
										" ist in diesem Gültigkeitsbereich bereits definiert.");
		}
		HashMap values = getCurrentScope();
		values.put(name, NilValue.instance());
		if ((indicies != null) && (indicies.length > 0)) {
			for (int i = 0; i < indicies.length; i++) {
				values.put(name + "[" + indicies[i] + "]", NilValue.instance());
			}
		}
	}

	/**
	 * Uses the same visibility rule as reading and writing: the current program's scopes plus the
	 * root scope.
	 */
	public boolean isVariableDeclared(String name) {
		if (findScopeFromVariable(name) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lists the non-reserved keys of every scope, root first, including index keys such as "a[1]"
	 * and variables of calling programs that lookup cannot see; a name held in several scopes
	 * appears several times.
	 */
	public String[] getDeclaredVarialbles() {
	    List declaredVariables = new ArrayList();
		for (int i = 0; i < scopeStack.size(); i++) {
			HashMap scope = (HashMap)scopeStack.get(i);
			Iterator keys = scope.keySet().iterator();
			while(keys.hasNext()) {
			    String key = (String)keys.next();
			    if (!key.startsWith(KEY_PREFIX)) {
			        declaredVariables.add(key);
			    }
			}
		}
		return (String[])declaredVariables.toArray(new String[declaredVariables.size()]);
	}

	public void setVariableValue(String name, Value value) {
		setVariableValue(name, null, value);
	}

	/**
	 * Only the bare name has to be declared; the key gets one bracket per index, so {2, 3} on "m"
	 * writes "m[2][3]", and that key need not have been created by declareVariable. A plain null
	 * value is stored.
	 */
	public void setVariableValue(String name, int[] indicies, Value value) {
		HashMap values = findScopeFromVariable(name);
		if (values == null) {
			throw new RuntimeException("Die Variable " + name +
										" ist in diesem Gültigkeitsbereich nicht definiert.");
		}

		StringBuffer key = new StringBuffer(name);
		if ((indicies != null) && (indicies.length > 0)) {
			for (int i = 0; i < indicies.length; i++) {
				key.append("[");
				key.append(indicies[i]);
				key.append("]");
			}
		}

		// Ist der erste Wert eines Materials leer (null oder NilValue), wird die Variable
		// nicht gesetzt, d.h. die Indexe bleiben unverändert.
		boolean setVariable = true;
		if ((value != null) && (value instanceof Material)) {
			Material materialValue = (Material)value;
			Value firstValue = materialValue.firstValue();
			setVariable = (firstValue != null) && !(materialValue.firstValue() instanceof NilValue);
		}
		if (setVariable) {
			values.put(key.toString(), value);
		}
	}

	public Value getVariableValue(String name) {
		return getVariableValue(name, null);
	}

	/**
	 * Builds the same key as setVariableValue and returns null for an indexed key that was never
	 * written.
	 */
	public Value getVariableValue(String name, int[] indicies) {
		HashMap values = findScopeFromVariable(name);
		if (values == null) {
			throw new RuntimeException("Die Variable " + name +
										" ist in diesem Gültigkeitsbereich nicht definiert.");
		}

		StringBuffer key = new StringBuffer(name);
		if ((indicies != null) && (indicies.length > 0)) {
			for (int i = 0; i < indicies.length; i++) {
				key.append("[");
				key.append(indicies[i]);
				key.append("]");
			}
		}
		return (Value)values.get(key.toString());
	}

	public void incrementVariableValue(String name, long increment) {
		incrementVariableValue(name, null, increment);
	}

	/**
	 * Reads the value as a double and stores the sum as a new value, e.g. 2.5 with increment 3
	 * becomes 5.5; an undeclared name throws in getVariableValue.
	 */
	public void incrementVariableValue(String name, int[] indicies, long increment) {
		Value value = getVariableValue(name, indicies);
		setVariableValue(name, indicies, valueFactory().valueFor(value.asDouble() + increment));
	}

	/**
	 * PrintStream.print(Object) prints "null" for a null value.
	 */
	public void setConsole(final PrintStream console) {
		this.setConsole(
			new Console() {

				public void println() {
					console.println();
				}

				public void print(Value value) {
					console.print(value);
				}

		});
	}

	/**
	 * An IOException is rethrown unchecked; nothing here flushes the writer, so the caller has to
	 * flush it to see the output.
	 */
	public void setConsole(final BufferedWriter writer) {
		this.setConsole(
			new Console() {

				public void println() {
					try {
						writer.newLine();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}

				public void print(Value value) {
					try {
						writer.write(value != null ? value.toString() : "null");
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}

		});
	}

	public void setConsole(Console console) {
		this.console = console;
	}

	public Console getConsole() {
		return this.console;
	}

	/**
	 * Stores the line in the innermost scope, which getCurrentLine and getCurrentStack read, and
	 * then tells every listener in the order they were added.
	 */
	public void setCurrentLine(int line) {
		HashMap currentScope = getCurrentScope();
		if (currentScope != null) {
			currentScope.put(CURRENT_LINE_KEY, new Integer(line));
		}
		if (!listeners.isEmpty()) {
			Iterator iter = listeners.iterator();
			while (iter.hasNext()) {
				((InterpreterListener)iter.next()).lineReached(line);
			}
		}
	}

	/**
	 * Field type 7 and fields marked FeldDeskriptorExt.PL_VARIABLE are never recorded. Other fields are
	 * deduplicated by their full dotted path, so the first descriptor noted for a path is kept.
	 */
	public void noteReferencedField(FeldDeskriptorInterface field) {
		if (field != null) {
			boolean simpleField = true;
			if (field instanceof FeldDeskriptorImpl) {
				FeldDeskriptor fieldDescriptor = ((FeldDeskriptorImpl)field).getFeldDeskriptor();
				if (fieldDescriptor != null) {
					if (fieldDescriptor.getFeldTyp() == 7) {
						simpleField = false;
					} else if (fieldDescriptor instanceof FeldDeskriptorExt) {
						FeldDeskriptorExt fieldDescriptorExt = (FeldDeskriptorExt)fieldDescriptor;
						 if ((fieldDescriptorExt.getFeldBezeichnung() != null) &&
							 (fieldDescriptorExt.getFeldBezeichnung().equals(FeldDeskriptorExt.PL_VARIABLE))) {
							 simpleField = false;
						 }
					}
				}
			}
			if (simpleField) {
				// Fields are recorded only while a MetaPLPruefung program's list is on the stack;
				// the duplicate check is a linear scan comparing the paths built by getFieldName.
				List refFields = getCurrentRefFields();
				if (refFields != null) {
					boolean containsField = false;
					String fieldName = getFieldName(field);
					Iterator iter = refFields.iterator();
					while (iter.hasNext()) {
						FeldDeskriptorInterface refField = (FeldDeskriptorInterface)iter.next();
						String refFieldName = getFieldName(refField);
						if (refFieldName.equals(fieldName)) {
							containsField = true;
							break;
						}
					}
					if (!containsField) {
						refFields.add(field);
					}
				}
			}
		}
	}

	/**
	 * Builds the path recursively from the outermost predecessor, appending each level's indices
	 * after its name: predecessor "A" with index 1 and field "B" give "A[1].B".
	 */
	private String getFieldName(FeldDeskriptorInterface field) {
		StringBuffer result = new StringBuffer();
		if (field.getVorgaenger() != null) {
			result.append(getFieldName(field.getVorgaenger()));
			result.append('.');
		}
		result.append(field.getFeldNameTB());
		if ((field.getIndizes() != null) && (field.getIndizes().length > 0)) {
			for (int i = 0; i < field.getIndizes().length; i++) {
				result.append('[');
				result.append(field.getIndizes()[i]);
				result.append(']');
			}
		}
		return result.toString();
	}

	public void notePlausiError(int errorNumber, Throwable e) {
		notePlausiError(null, errorNumber, e);
	}

	/**
	 * Without an explicit field, the program's own reference field is used. An error id and texts
	 * are filled only when the descriptor has a plausi element, but the error is always added to
	 * the list.
	 */
	public void notePlausiError(FeldDeskriptorInterface field, int errorNumber, Throwable e) {
	    ProgramDescriptor programDescriptor = getCurrentProgramDescriptor();
        FeldDeskriptorInterface refField = field;
        List refFields = getCurrentRefFields();
        if ((refField == null) && (programDescriptor != null)) {
            refField = programDescriptor.getRefField();
        }
        PlausiFehler error = new PlausiFehler();
		error.setFehlerInfoTyp(errorNumber);
		error.setReferenzFeld(refField);
		if (e != null) {
			error.setLaufzeitException(e);
			error.setLaufzeitFehlerAufgetreten(true);
		}
		// The id is the field path followed by "#" and the element name, e.g. "A[1].B#P1", or just
		// "#P1" when there is no reference field.
		if ((programDescriptor != null) && (programDescriptor.getPlausiElement() != null)) {
			StringBuffer errorId = new StringBuffer();
			if (refField != null) {
				FeldDeskriptorInterface currentField = refField;
				while (currentField != null) {
					if (errorId.length() > 0) {
						errorId.insert(0, '.');
					}
					if (currentField.getIndizes() != null) {
						// Since each part is inserted at the front, indices are walked backwards:
						// for {1, 2}, first "[2]" is inserted, then "[1]", giving "[1][2]".
						for (int i = currentField.getIndizes().length - 1; i >= 0; i--) {
							errorId.insert(0, ']');
							errorId.insert(0, currentField.getIndizes()[i]);
							errorId.insert(0, '[');
						}
					}
					errorId.insert(0, currentField.getFeldNameTB());
					currentField = currentField.getVorgaenger();
				}
			}
			errorId.append('#');
			errorId.append(((MetaStatspezObjekt)programDescriptor.getPlausiElement()).getName());
			error.setFehlerId(errorId.toString());
			// A MetaCustomMerkmal always becomes a MUSS_FEHLER of weight 9 that lists only the
			// reference field, with value space, length, mask and label taken from the feature.
			if (programDescriptor.getPlausiElement() instanceof MetaCustomMerkmal) {
				MetaCustomMerkmal merkmal = (MetaCustomMerkmal)programDescriptor.getPlausiElement();
				error.setFehlerSchluessel(merkmal.getName());
				error.setFehlerArt(PlausiFehler.MUSS_FEHLER);
				error.setFehlerGewicht(9);
				error.setFehlertextKurz(
					resolveErrorMessage(
						merkmal.getFehlertextKurz(), merkmal.getFehlerTextKurzProgram()));
				error.setFehlertextLang(
					resolveErrorMessage(
						merkmal.getFehlertextLang(), merkmal.getFehlerTextLangProgram()));
				error.setFehlerKorrekturhinweis(
					resolveErrorMessage(
						merkmal.getKorrekturhinweis(), merkmal.getKorrekturhinweisProgram()));
				error.setWertebereich(CodegenUtil.getValueSpaceAsString(merkmal));
				error.setWertlaenge(merkmal.getLaenge());
				error.setMaske(merkmal.getMaske());
				error.setMerkmalsbezeichnung(merkmal.getBezeichnung());
				if (refField != null) {
					error.setFelder(new FeldDeskriptorInterface[] {refField});
				}
			} else if (programDescriptor.getPlausiElement() instanceof MetaCustomPruefung) {
				MetaCustomPruefung pruefeung =
					(MetaCustomPruefung)programDescriptor.getPlausiElement();
				error.setFehlerSchluessel(pruefeung.getName());
				error.setFehlerArt(pruefeung.getPruefungsart());
				error.setFehlerGewicht(pruefeung.getFehlergewicht());
				error.setFehlertextKurz(
					resolveErrorMessage(
						pruefeung.getFehlertextKurz(), pruefeung.getFehlerTextKurzProgram()));
				error.setFehlertextLang(
					resolveErrorMessage(
						pruefeung.getFehlertextLang(), pruefeung.getFehlerTextLangProgram()));
				error.setFehlerKorrekturhinweis(
					resolveErrorMessage(
						pruefeung.getKorrekturhinweis(), pruefeung.getKorrekturhinweisProgram()));
				if (refFields != null) {
					error.setFelder(
                        (FeldDeskriptorInterface[])refFields.toArray(
                                new FeldDeskriptorInterface[refFields.size()]));

				}
			}
		}
		plausiErrors.add(error);
	}

	private HashMap createScope(String scopeType) {
		HashMap result = new HashMap();
		result.put(SCOPE_TYPE_KEY, scopeType);
		return result;
	}

	/**
	 * Stack.peek throws EmptyStackException once every scope, root included, has been popped.
	 */
	private HashMap getCurrentScope() {
		return (HashMap)scopeStack.peek();
	}

	private HashMap findScopeFromVariable(String name) {
		HashMap result = null;
		// Example stack: root (0), P1 (1), block (2), P2 (3), block (4). A lookup starting at 4
		// checks 4, then 3, then jumps to 0, so P1's variables are not visible inside P2.
		for (int i = scopeStack.size() - 1; i >= 0; i--) {
			HashMap scope = (HashMap)scopeStack.get(i);
			if (scope.containsKey(name)) {
				result = scope;
				break;
			} else if (scope.get(SCOPE_TYPE_KEY) == SCOPE_TYPE_PROGRAM) {
				// Nach dem Programm-Scope nur noch im Root-Scope suchen
				i = 1;
			}
		}
		return result;
	}

	/**
	 * Runs the message program against this context while a buffer replaces the console, and uses
	 * the printed text as the message; any Throwable falls back to defaultMessage, and the finally
	 * block always restores the previous console.
	 */
	private String resolveErrorMessage(String defaultMessage, MetaProgram messageProgram) {
		String result = defaultMessage;
		if (messageProgram != null) {
			Console prevConsole = console;
			try {
				final StringBuffer message = new StringBuffer();
				setConsole(
					new Console() {

						public void println() {
							message.append('\n');
						}

						public void print(Value value) {
							message.append(value.asString());
						}

				});
				ProgramInterpreter interpreter = new ProgramInterpreter();
				try {
					interpreter.executeInnerProgram(messageProgram, this);
					result = message.toString();
					// Only one trailing newline is cut, so "a\n\n" becomes "a\n".
					if (result.endsWith("\n")) {
						result = result.substring(0, result.length() - 1);
					}
				} catch (Throwable e) {
					// Im Falle eines Fehlers wird der Standardmeldungstext verwendet
				}
			} finally {
				setConsole(prevConsole);
			}
		}
		return result;
	}
}
