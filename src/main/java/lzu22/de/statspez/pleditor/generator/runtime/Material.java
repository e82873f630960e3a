package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Rows of a reference file, with the field that is read from them. As a single value it stands
 * for that field in the first row (firstValue); it contains every value the field has in a row.
 */
public class Material extends Value
	{
	/**
	 * @param lSaetze rows, null for none
	 * @param lFeld field read from the rows, null while none is selected
	 */
	public Material(SatzInterface[] lSaetze, FeldDeskriptorImpl lFeld)
		{
		saetze = (lSaetze != null) ? lSaetze : new SatzInterface[0];
		feld = lFeld;
		}
	
	/**
	 * The same rows with the field that is read from them.
	 */
	public Material mitFeld(FeldDeskriptorImpl lFeld)
		{return new Material(saetze, lFeld);}
	
	/**
	 * The field's value in the first row; NilValue without rows or field.
	 */
	public Value firstValue()
		{
		if ((feld == null) || (saetze.length == 0))
			return NilValue.instance();
		return feld.getValueFrom(saetze[0]);
		}
	
	public boolean isValid()
		{return firstValue().isValid();}
	
	public double asDouble()
		{return firstValue().asDouble();}
	
	public long asLong()
		{return firstValue().asLong();}
	
	public boolean asBoolean()
		{return firstValue().asBoolean();}
	
	public String asString()
		{return firstValue().asString();}
	
	protected int operatorLevel()
		{return 7;}
	
	protected boolean eqImpl(Value other)
		{return firstValue().eq(einzelwert(other));}
	
	protected boolean ltImpl(Value other)
		{return firstValue().lt(einzelwert(other));}
	
	protected boolean leImpl(Value other)
		{return firstValue().le(einzelwert(other));}
	
	protected boolean gtImpl(Value other)
		{return firstValue().gt(einzelwert(other));}
	
	protected boolean geImpl(Value other)
		{return firstValue().ge(einzelwert(other));}
	
	protected boolean neImpl(Value other)
		{return firstValue().ne(einzelwert(other));}
	
	protected boolean containsImpl(Value other)
		{
		for (int i = 0; (feld != null) && (i < saetze.length); i++)
			if (feld.getValueFrom(saetze[i]).eq(other))
				return true;
		return false;
		}
	
	private static Value einzelwert(Value wert)
		{return (wert instanceof Material) ? ((Material) wert).firstValue() : wert;}
	
	private SatzInterface[] saetze;
	private FeldDeskriptorImpl feld;
	}
