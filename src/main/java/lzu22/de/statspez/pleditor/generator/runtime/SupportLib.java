package lzu22.de.statspez.pleditor.generator.runtime;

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
		
		if (obj instanceof lzu22.de.statspez.pleditor.generator.runtime.Array)
			it = new ArrayIterator((Array) obj, context);
		else if (obj instanceof lzu22.de.statspez.pleditor.generator.runtime.Range)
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
	}
