/*
 * Checks that no two PL materials of a Plausibilisierung share a name. The walk records a message
 * context "package.name" for each material under its name. errorCheck then turns every name
 * recorded more than once into one error per occurrence and throws them together in a single
 * CodegenException.
 */
package lzu22.de.statspez.pleditor.generator.codegen.analysis;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lzu22.de.statspez.pleditor.generator.codegen.support.CodegenException;
import lzu22.de.statspez.pleditor.generator.codegen.support.Traverser;
import lzu22.de.statspez.pleditor.generator.common.DefaultMessageContext;
import lzu22.de.statspez.pleditor.generator.common.ErrorMessage;
import lzu22.de.statspez.pleditor.generator.common.MessageContextInterface;
import lzu22.de.statspez.pleditor.generator.meta.MetaCustomPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLMaterial;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPlausibilisierung;
import lzu22.de.statspez.pleditor.generator.meta.generated.MetaStatspezObjekt;

public class MaterialNamenPruefer extends Traverser {
	/**
	 * Maps a material name to the list of contexts of the materials that carry it.
	 */
	private Map              matNames           = new Hashtable();
	
	/**
	 * Returns normally only when every recorded name occurs once.
	 */
	public void checkForDuplicates(MetaPlausibilisierung pl) throws CodegenException {
		assert (pl != null);
		pl.accept(this);
		errorCheck();
	}

	public void visitPlausibilisierung(MetaPlausibilisierung anObject) {
		MetaCustomPlausibilisierung plausi = (MetaCustomPlausibilisierung) anObject;
		this.visitElements(plausi.getPLMaterialien());
	}
	
	public void visitPLMaterial(MetaPLMaterial anObject) {
		addElement(matNames, anObject);
	}

	/**
	 * Returns true when the name was already present, e.g. a second material M in package p2 after
	 * one in p1 yields the list p1.M, p2.M and returns true.
	 */
	private boolean addElement(Map map, MetaStatspezObjekt element) {
		List nameSpaces;
		boolean result;
		
		if (map.containsKey(element.getName())) { 
			nameSpaces = (List) map.get(element.getName()); 
			result = true;
		}
		else { 
			nameSpaces = new LinkedList(); 
			map.put(element.getName(), nameSpaces);
			result = false;
		}
		nameSpaces.add(new DefaultMessageContext(element.getMetaObjectContext().getObjectPakage() + "." + element.getName()));
		
		return result;
	}
	
	/**
	 * Passes -1 for both position arguments of ErrorMessage.
	 */
	private ErrorMessage createErrorMessage(String msg, MessageContextInterface msgContext) {
		return new ErrorMessage(msgContext, msg, -1, -1);
	}

	/**
	 * Names with a single entry produce nothing; the p1.M, p2.M example gives two messages.
	 */
	private List createErrorMessages(String msg, Map map) {
		Iterator setIt;
		Iterator listIt;
		String name;
		List result = new LinkedList();
		List nameSpaces;

		setIt = map.keySet().iterator();
		while (setIt.hasNext()) {
			name = (String) setIt.next();
			nameSpaces = (List) map.get(name);
			if (nameSpaces.size() > 1) {
				listIt = nameSpaces.iterator();
				while (listIt.hasNext()) {
					result.add(createErrorMessage(msg, (MessageContextInterface) listIt.next()));
				}
			}
		}

		return result;
	}
	
	/**
	 * All messages go into one exception, so every duplicate is reported in a single throw.
	 */
	private void errorCheck() throws CodegenException {
		List errors = new LinkedList();
		
		errors.addAll(createErrorMessages("Die Materialbeschreibung wurde mehrfach deklariert.", matNames));
		
		CodegenException codegenException;
		if (errors.size() > 0) {
			codegenException =  new CodegenException("Fehler bei der Materialnamenpr\u00fcfung.");		
			Iterator it = errors.iterator();
			while (it.hasNext()) {
				codegenException.addError((ErrorMessage) it.next());
			}
			throw codegenException;
		}
    }
}
