package lzu22.de.statspez.pleditor.generator.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiKontext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * State of one run: the record, the PlausiKontext and the access flags.
 */
public class PlausiRuntimeContext
	{
	public PlausiRuntimeContext(BasePlausi plausi)
		{plausi.init(this);}
	
	public ValueFactory valueFactory()
		{return ValueFactory.instance();}
	
	public SatzInterface getSatz()
		{return satz;}
	
	public void setSatz(SatzInterface lSatz)
		{satz = lSatz;}
	
	public PlausiKontext getPlausiKontext()
		{return plausiKontext;}
	
	/**
	 * Also takes the kontext's switch of the array index checks.
	 */
	public void setPlausiKontext(PlausiKontext lPlausiKontext)
		{
		plausiKontext = lPlausiKontext;
		checkArrayIndices = lPlausiKontext.isPruefeArrayIndexZugriffe();
		}
	
	/**
	 * Whether array indices are checked against the declared dimensions (default true).
	 */
	public boolean isCheckArrayIndices()
		{return checkArrayIndices;}
	
	public void setCheckArrayIndices(boolean lCheckArrayIndices)
		{checkArrayIndices = lCheckArrayIndices;}
	
	/**
	 * Whether array lengths come from the declared dimensions instead of the record (default
	 * false).
	 */
	public boolean isReadConstArrayLength()
		{return readConstArrayLength;}
	
	public void setReadConstArrayLength(boolean lReadConstArrayLength)
		{readConstArrayLength = lReadConstArrayLength;}
	
	/**
	 * Whether every field reads as a StringValue (default false).
	 */
	public boolean isAccessValueAsString()
		{return accessValueAsString;}
	
	public void setAccessValueAsString(boolean lAccessValueAsString)
		{accessValueAsString = lAccessValueAsString;}
	
	/**
	 * Called for every field read from the record: notes it, once per path, in the list that
	 * beginRefFields started (structure fields and PL variables are not noted).
	 */
	public void noteReferencedField(FeldDeskriptorInterface field)
		{
		if (refFields.isEmpty() || (field == null))
			return;
		if (field instanceof FeldDeskriptorImpl)
			{
			FeldDeskriptor deskriptor = ((FeldDeskriptorImpl) field).getFeldDeskriptor();
			if ((deskriptor.getFeldTyp() == 7) || ((deskriptor instanceof FeldDeskriptorExt) && 
				FeldDeskriptorExt.PL_VARIABLE.equals(((FeldDeskriptorExt) deskriptor).getFeldBezeichnung())))
				return;
			}
		Map felder = (Map) refFields.peek();
		if (!felder.containsKey(field.toString()))
			felder.put(field.toString(), field);
		}
	
	/**
	 * Starts a list of the fields read from now on (by a Pruefung and its text programs).
	 */
	public void beginRefFields()
		{refFields.push(new LinkedHashMap());}
	
	public FeldDeskriptorInterface[] endRefFields()
		{return (FeldDeskriptorInterface[]) ((Map) refFields.pop()).values().toArray(new FeldDeskriptorInterface[0]);}
	
	public void notePlausiError(PlausiFehler fehler)
		{plausiErrors.add(fehler);}
	
	public PlausiFehler[] getPlausiErrors()
		{return (PlausiFehler[]) plausiErrors.toArray(new PlausiFehler[0]);}
	
	/**
	 * Declares a PLVariable or PLInitwert, unset (NilValue), with the elements name[i] of the
	 * given indices.
	 */
	public void declareVariable(String name, int[] indicies)
		{
		variablen.put(name, NilValue.instance());
		for (int i = 0; (indicies != null) && (i < indicies.length); i++)
			variablen.put(name + "[" + indicies[i] + "]", NilValue.instance());
		}
	
	/**
	 * A Material whose first value is empty leaves the variable as it is.
	 */
	public void setVariableValue(String name, int[] indicies, Value value)
		{
		if ((value instanceof Material) && (((Material) value).firstValue() instanceof NilValue))
			return;
		variablen.put(schluessel(name, indicies), value);
		}
	
	public Value getVariableValue(String name, int[] indicies)
		{return (Value) variablen.get(schluessel(name, indicies));}
	
	private static String schluessel(String name, int[] indicies)
		{
		StringBuffer key = new StringBuffer(name);
		for (int i = 0; (indicies != null) && (i < indicies.length); i++)
			key.append('[').append(indicies[i]).append(']');
		return key.toString();
		}
	
	private Map variablen = new HashMap();
	private Stack refFields = new Stack();
	private List plausiErrors = new ArrayList();
	private SatzInterface satz;
	private PlausiKontext plausiKontext;
	private boolean checkArrayIndices = true;
	private boolean readConstArrayLength = false;
	private boolean accessValueAsString = false;
	}
