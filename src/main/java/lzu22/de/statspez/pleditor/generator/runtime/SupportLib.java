package lzu22.de.statspez.pleditor.generator.runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.AbstractExterneFunktionenFactory;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.PlausiFehler;

public class SupportLib
	{
	public static void copyArray( Array src, Array dest, 
								  PlausiRuntimeContext context)
		{
		// Copying stops at the end of the shorter side, so extra destination elements are left
		// unchanged.
		PlausiRuntimeIterator srcIt = iteratorFor(src, context),
				destIt = iteratorFor(dest, context);
		
		while (srcIt.hasNext() && destIt.hasNext())
			{
			// The destination iterator is advanced first so that lastVariable() refers to the slot
			// being written. Each source element must be a Value, or the cast fails.
			destIt.next();
			destIt.lastVariable().set(context, (Value) srcIt.next());
			}
		}
		
	/**
	 * A null obj matches no branch and fails with a NullPointerException at getClass().
	 */
	public static PlausiRuntimeIterator iteratorFor(Object obj, PlausiRuntimeContext context)
		{
		PlausiRuntimeIterator it = null;
		
		if (obj instanceof Array)
			it = new ArrayIterator((Array) obj, context);
		else if (obj instanceof Range)
			it = ((Range) obj).iterator();
		else if (obj instanceof Value)
			it = new SingleValueIterator((Value) obj);
		else
			throw new RuntimeException("kein Iterator fuer Objekte vom Typ " + 
									   obj.getClass().getName());
		
		return it;
		}
	
	/**
	 * Anything that is not an Array is wrapped as a one-element array, so callers always get an
	 * ArrayIterator.
	 */
	public static ArrayIterator forceArrayIteratorFor(Object obj, PlausiRuntimeContext context)
		{
		if (obj instanceof Array)
			return new ArrayIterator((Array) obj, context);
		else
			return new ArrayIterator(new SingleElementArray(obj), context);
		}
	
	public static boolean checkType(Value val, int typ, PlausiRuntimeContext context) 
		{return checkType(val, typ, null, context);}
		
	public static boolean checkType(Value val, int typ, String pattern, PlausiRuntimeContext context) 
		{
		// Inconvertible values fail every check. Invalid values pass, because this check only
		// catches conversion failures.
		if (val instanceof InconvertibleValue) return false;
		if (val instanceof InvalidValue) return true; //der check ist nur fuer InconvertibleValue notwendig.
		boolean res = false;
        try{
            // A type code not listed here leaves res false. Only ValueConversionException counts
            // as a failed check; other exceptions reach the caller.
            switch (typ)
                {
                case 4: val.asBoolean(); res=true; break;
                case 2:
                    {
                    NumberValue nv = null;
                    // Values that are not numbers are parsed again from their string form before
                    // the pattern is checked.
                    if(val instanceof NumberValue) nv = (NumberValue)val;
                    else nv = new NumberValue(val.asString());
                    res = nv.isRealValueValid(pattern);
                    }
                    break;
                case 0:
                    {
                    NumberValue nv = null;
                    if(val instanceof NumberValue) nv = (NumberValue)val;
                    else nv = new NumberValue(val.asString());
                    res = nv.isIntegerValueValid(pattern);
                    }
                    break;
                // Without a pattern, the check passes as long as asString() does not throw.
                case 3:           
                    if(pattern != null) {
                    	StringValue sv=null;
                        if(val instanceof StringValue) sv= (StringValue) val;
                        else sv= new StringValue(val.asString());
                        res = sv.isStringValueValid(pattern);
                        
                    }
                    else { 
                    	val.asString();
						res=true; 
                    	}
                    break;
                case 5:
                case 6:  
                    if(val instanceof DateValue) {
                            if(pattern != null) {
                                DateValue dv = (DateValue)val;
                                res = dv.isDateValueValid(pattern);
                            }
                            else res = true; // wenn pattern nicht gesetzt ist, wird gleich true zurueckgegeben
                    }
                    else if(val instanceof InvalidValue) res = true;
                    else {   
                            // The pattern may be null here. It is passed both to the constructor
                            // and to the check.
                            DateValue dv = new DateValue(val.asString(), pattern);
                            res = dv.isDateValueValid(pattern);
                    }
                    break;
                case 7:          
                            // Code 7 always passes.
                            res=true; // wird nicht geprueft
                    break;
                case 8:
                    val.asString();
                    res=true;   
                    break;                                                                                             
                }
           } catch (ValueConversionException vce) {res=false;}
        
		return res;
		}

	/**
	 * Converts a field's or an init value's text by field type; a Value is taken as it is. No
	 * value (null or blank) gives an InvalidValue, a text that does not fit the type an
	 * InconvertibleValue.
	 */
	public static Value wertFuer(Object wert, int feldTyp, String maske)
		{
		if (wert instanceof Value)
			return (Value) wert;
		String text = (wert != null) ? wert.toString() : null;
		if ((text == null) || (text.trim().length() == 0))
			return new InvalidValue();
		try
			{
			switch (feldTyp)
				{
				case 0:
				case 2:
					return new NumberValue(text);
				case 4:
					return new BooleanValue(new StringValue(text).asBoolean());
				case 5:
				case 6:
					return new DateValue(text, maske);
				default:
					return new StringValue(text);
				}
			}
		catch (ValueConversionException e)
			{return new InconvertibleValue(text);}
		}
	
	// Zugriffe --------------------------------------------------------------
	
	/**
	 * Index of an array access that selects every instance (*).
	 */
	public static final Object ALLE = new Object();
	
	/**
	 * The condition of a WithOperator, read inside one instance.
	 */
	public interface Auswahl
		{
		public boolean gilt(FeldDeskriptorImpl instanz);
		}
	
	/**
	 * The selected element of a structure access, resolved inside one instance.
	 */
	public interface Strukturzugriff
		{
		public Object zugriff(FeldDeskriptorImpl instanz);
		}
	
	/**
	 * The value of an access: a field descriptor or Variable is read (a structure instance stays
	 * a descriptor), null is NilValue, anything else (a Value, an Array) stays as it is.
	 */
	public static Object lies(Object zugriff, PlausiRuntimeContext context)
		{
		if (zugriff instanceof FeldDeskriptorImpl)
			{
			FeldDeskriptorImpl feld = (FeldDeskriptorImpl) zugriff;
			return (feld.getFeldDeskriptor().getFeldTyp() == 7) ? feld : feld.getValue(context);
			}
		else if (zugriff instanceof Variable)
			return ((Variable) zugriff).get(context);
		return (zugriff != null) ? zugriff : NilValue.instance();
		}
	
	/**
	 * The elements of an access in index order (as they are, descriptors not read): those of an
	 * Array, or the access itself.
	 */
	public static List elemente(Object zugriff, PlausiRuntimeContext context)
		{
		List result = new ArrayList();
		if (zugriff instanceof Array)
			sammle((Array) zugriff, new int[0], result, context);
		else
			result.add(zugriff);
		return result;
		}
	
	/**
	 * The elements an array access selects. Each index is a Value (one index), a Range (its
	 * integers), ALLE, or an Auswahl (the instances for which it holds). Single indices for every
	 * dimension give the element, for fewer dimensions a SubArray; otherwise an Array of what is
	 * selected.
	 */
	public static Object waehle(Array array, Object[] indizes, PlausiRuntimeContext context)
		{
		List auswahl = new ArrayList();
		waehle(array, indizes, new int[0], auswahl, context);
		for (int i = 0; i < indizes.length; i++)
			if (!(indizes[i] instanceof Value) || (indizes[i] instanceof Range))
				return new ValueArray(auswahl);
		return auswahl.get(0);
		}
	
	/**
	 * A structure access: the selected element inside the base instance, over several instances
	 * an Array of them.
	 */
	public static Object struktur(Object basis, Strukturzugriff selected, PlausiRuntimeContext context)
		{
		if (basis instanceof FeldDeskriptorImpl)
			return selected.zugriff((FeldDeskriptorImpl) basis);
		List werte = new ArrayList();
		for (Iterator it = elemente(basis, context).iterator(); it.hasNext();)
			werte.add(selected.zugriff((FeldDeskriptorImpl) it.next()));
		return new ValueArray(werte);
		}
	
	private static void waehle(Array array, Object[] indizes, int[] vorne, List auswahl, 
							   PlausiRuntimeContext context)
		{
		int k = vorne.length;
		if (k == indizes.length)
			{
			auswahl.add((k < array.getDimension().length) ? new SubArray(array, vorne) : array.getElement(context, vorne));
			return;
			}
		List kandidaten = new ArrayList();
		if (indizes[k] instanceof Range)
			for (PlausiRuntimeIterator it = ((Range) indizes[k]).iterator(); it.hasNext();)
				kandidaten.add(Integer.valueOf((int) ((Value) it.next()).asLong()));
		else if (indizes[k] instanceof Value)
			kandidaten.add(Integer.valueOf((int) ((Value) indizes[k]).asLong()));
		else
			for (int i = 1; i <= array.getLengthOfDimension(context, vorne); i++)
				kandidaten.add(Integer.valueOf(i));
		for (int i = 0; i < kandidaten.size(); i++)
			{
			int[] naechste = Arrays.copyOf(vorne, k + 1);
			naechste[k] = ((Integer) kandidaten.get(i)).intValue();
			if ((indizes[k] instanceof Auswahl) && 
				!((Auswahl) indizes[k]).gilt((FeldDeskriptorImpl) array.getElement(context, naechste)))
				continue;
			waehle(array, indizes, naechste, auswahl, context);
			}
		}
	
	private static void sammle(Array array, int[] vorne, List result, PlausiRuntimeContext context)
		{
		if (vorne.length == array.getDimension().length)
			{
			result.addAll(elemente(array.getElement(context, vorne), context));
			return;
			}
		for (int i = 1; i <= array.getLengthOfDimension(context, vorne); i++)
			{
			int[] naechste = Arrays.copyOf(vorne, vorne.length + 1);
			naechste[vorne.length] = i;
			sammle(array, naechste, result, context);
			}
		}
	
	/**
	 * Assignment to a field or Variable (an Array of them takes the values element by element).
	 */
	public static void zuweisen(Object ziel, Object wert, PlausiRuntimeContext context)
		{
		if (ziel instanceof Array)
			copyArray((wert instanceof Array) ? (Array) wert : new SingleElementArray(wert), (Array) ziel, context);
		else if (ziel instanceof Variable)
			((Variable) ziel).set(context, (Value) wert);
		else
			((FeldDeskriptorImpl) ziel).setValue(context, (Value) wert);
		}
	
	/**
	 * Assignment to a PLVariable, PLInitwert or parameter; an Array is assigned to its elements
	 * name[1], name[2], ...
	 */
	public static void zuweisenVariable(String name, int[] indizes, Object wert, PlausiRuntimeContext context)
		{
		if (!(wert instanceof Array))
			{
			context.setVariableValue(name, indizes, (Value) wert);
			return;
			}
		int i = 1;
		for (PlausiRuntimeIterator it = iteratorFor(wert, context); it.hasNext(); i++)
			context.setVariableValue(name, new int[] {i}, (Value) it.next());
		}
	
	/**
	 * The value of a list parameter: the values of the argument (an Array or one value) as the
	 * elements 1 to laenge, each a Variable of its own; an element the argument lacks is NilValue.
	 */
	public static Array liste(Object wert, int laenge, PlausiRuntimeContext context)
		{
		List werte = new ArrayList();
		for (PlausiRuntimeIterator it = iteratorFor(wert, context); werte.size() < laenge;)
			werte.add(new Listenelement((Value) (it.hasNext() ? it.next() : NilValue.instance())));
		return new ValueArray(werte);
		}
	
	/**
	 * One element of a list parameter.
	 */
	private static class Listenelement implements Variable
		{
		Listenelement(Value lWert)
			{wert = lWert;}
		
		public Value get(PlausiRuntimeContext lContext)
			{return wert;}
		
		public void set(PlausiRuntimeContext lContext, Value value)
			{wert = value;}
		
		public String toString(PlausiRuntimeContext lContext)
			{return wert.asString();}
		
		public Variable copy(PlausiRuntimeContext lContext)
			{return new Listenelement(wert);}
		
		private Value wert;
		}
	
	// Operatoren der Zwischensprache ----------------------------------------
	
	/**
	 * Applies a binary operator of the IL (+ - * / = <> < <= > >= and or in). An operand that is
	 * an Array is worked element by element and gives an Array; two Arrays are paired up to the
	 * shorter length. For "in", a is looked up in b (b.contains(a), or an element of the Array b
	 * equal to a).
	 */
	public static Object operation(String op, Object a, Object b, PlausiRuntimeContext context)
		{
		if (op.equals("in") && !(a instanceof Array))
			return new BooleanValue(enthaelt(b, (Value) a, context));
		if ((a instanceof Array) || (b instanceof Array))
			{
			PlausiRuntimeIterator aIt = forceArrayIteratorFor(a, context);
			PlausiRuntimeIterator bIt = op.equals("in") ? null : forceArrayIteratorFor(b, context);
			boolean aFest = !(a instanceof Array), bFest = !(b instanceof Array);
			Object aWert = aFest ? aIt.next() : null, bWert = bFest && (bIt != null) ? bIt.next() : b;
			ArrayList ergebnis = new ArrayList();
			while ((aFest || aIt.hasNext()) && (bFest || bIt == null || bIt.hasNext()))
				{
				Object x = aFest ? aWert : aIt.next();
				Object y = (bFest || bIt == null) ? bWert : bIt.next();
				ergebnis.add(operation(op, x, y, context));
				}
			return new ValueArray(ergebnis);
			}
		Value x = (Value) a, y = (Value) b;
		if (op.equals("="))
			return new BooleanValue(x.eq(y));
		else if (op.equals("<>"))
			return new BooleanValue(x.ne(y));
		else if (op.equals("<"))
			return new BooleanValue(x.lt(y));
		else if (op.equals("<="))
			return new BooleanValue(x.le(y));
		else if (op.equals(">"))
			return new BooleanValue(x.gt(y));
		else if (op.equals(">="))
			return new BooleanValue(x.ge(y));
		else if (op.equals("and"))
			return new BooleanValue(istWahr(x, context) && istWahr(y, context));
		else if (op.equals("or"))
			return new BooleanValue(istWahr(x, context) || istWahr(y, context));
		else if (!x.isValid() || !y.isValid())
			return new InvalidValue();
		else if (op.equals("+"))
			return new NumberValue(x.asDouble() + y.asDouble());
		else if (op.equals("-"))
			return new NumberValue(x.asDouble() - y.asDouble());
		else if (op.equals("*"))
			return new NumberValue(x.asDouble() * y.asDouble());
		else if (op.equals("/"))
			{
			if (y.asDouble() == 0)
				throw new ArithmeticException("Division durch Null");
			return new NumberValue(x.asDouble() / y.asDouble());
			}
		throw new IllegalArgumentException("unbekannter Operator " + op);
		}
	
	/**
	 * The IL operator "not", element by element on an Array.
	 */
	public static Object not(Object a, PlausiRuntimeContext context)
		{
		if (!(a instanceof Array))
			return new BooleanValue(!istWahr(a, context));
		ArrayList ergebnis = new ArrayList();
		for (PlausiRuntimeIterator it = iteratorFor(a, context); it.hasNext();)
			ergebnis.add(not(it.next(), context));
		return new ValueArray(ergebnis);
		}
	
	/**
	 * Whether a condition holds: a valid value that reads as true, or an Array whose every value
	 * does (ForEachCheck, an IfStatement over several values).
	 */
	public static boolean istWahr(Object bedingung, PlausiRuntimeContext context)
		{
		if (bedingung instanceof Array)
			{
			for (PlausiRuntimeIterator it = iteratorFor(bedingung, context); it.hasNext();)
				if (!istWahr(it.next(), context))
					return false;
			return true;
			}
		Value wert = (Value) bedingung;
		return wert.isValid() && wert.asBoolean();
		}
	
	private static boolean enthaelt(Object menge, Value wert, PlausiRuntimeContext context)
		{
		if (!(menge instanceof Array))
			return ((Value) menge).contains(wert);
		for (PlausiRuntimeIterator it = iteratorFor(menge, context); it.hasNext();)
			if (wert.eq((Value) it.next()))
				return true;
		return false;
		}
	
	// Merkmalspruefung ------------------------------------------------------
	
	/**
	 * Checks a field's value against its Merkmal and returns the info type of the first failing
	 * step (PlausiFehler.FEHLER_MERKMAL_...), 0 when it passes: no value, type and mask
	 * (checkType), longer than laenge (when laenge is above 0), outside the Wertebereich or not a
	 * key of the Auspraegungsgruppe.
	 */
	public static int pruefeMerkmal(Value wert, int feldTyp, String maske, long laenge, 
									String wertebereich, ClassificationGroup klasse,
									PlausiRuntimeContext context)
		{
		if ((wert instanceof InvalidValue) || (wert instanceof NilValue))
			return PlausiFehler.FEHLER_MERKMAL_NICHT_ANGEGEBEN;
		if (!checkType(wert, feldTyp, maske, context))
			return PlausiFehler.FEHLER_MERKMAL_TYP;
		if ((laenge > 0) && (wert.asString().length() > laenge))
			return PlausiFehler.FEHLER_MERKMAL_LAENGE;
		if (((wertebereich != null) && (wertebereich.trim().length() > 0) && 
			 !new Range(wertebereich).contains(wert)) ||
			((klasse != null) && !klasse.contains(wert)))
			return PlausiFehler.FEHLER_MERKMAL_WERTEBEREICH;
		return 0;
		}
	
	// Externe Funktionen ----------------------------------------------------
	
	/**
	 * Calls the external function of that name through the PlausiKontext's
	 * AbstractExterneFunktionenFactory, each argument passed as a Value.
	 */
	public static Value externeFunktion(String name, Value[] argumente, PlausiRuntimeContext context)
		{
		AbstractExterneFunktionenFactory factory = (context.getPlausiKontext() != null) ? 
			context.getPlausiKontext().getExterneFunktionenFactory() : null;
		if (factory == null)
			throw new RuntimeException("keine Factory fuer externe Funktionen im PlausiKontext");
		try
			{
			Method funktion = factory.getExterneFunktion(name);
			if (funktion == null)
				throw new RuntimeException("externe Funktion " + name + " nicht vorhanden");
			return (Value) funktion.invoke(factory, (Object[]) argumente);
			}
		catch (InvocationTargetException e)
			{
			throw (e.getCause() instanceof RuntimeException) ? (RuntimeException) e.getCause() : 
				new RuntimeException(e.getCause());
			}
		catch (RuntimeException e)
			{throw e;}
		catch (Exception e)
			{throw new RuntimeException(e);}
		}
	}
