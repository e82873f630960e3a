/*
 * Base of the runtime values: subclasses supply the conversions and comparison operators, and the
 * final methods here choose which side compares. When the other operand has the higher
 * operatorLevel, it does the work with the operator mirrored, so a.lt(b) becomes b.gtImpl(a) and
 * le becomes ge. At an equal or lower level, this value's own Impl is used. The higher-level type
 * thus decides every mixed comparison.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.ValueInterface;

public abstract class Value implements ValueInterface
	{
	public Value()
		{decimalPlace = 0;}
	
	/**
	 * Every value is valid unless a subclass overrides this.
	 */
	public boolean isValid()
		{return true;}
		
	public abstract double asDouble() throws ValueConversionException;
		
	public abstract long asLong() throws ValueConversionException;
	
	public abstract boolean asBoolean() throws ValueConversionException;
	
	public abstract String asString() throws ValueConversionException;
	
	public final boolean eq(Value other)
		{
		if (other.operatorLevel() > operatorLevel())
			return other.eqImpl(this);
		else
			return this.eqImpl(other);
		}
	
	public final boolean lt(Value other)
		{
		if (other.operatorLevel() > operatorLevel())
			return other.gtImpl(this);
		else
			return this.ltImpl(other);
		}
		
	public final boolean le(Value other)
		{
		if (other.operatorLevel() > operatorLevel())
			return other.geImpl(this);
		else
			return this.leImpl(other);
		}
		
	public final boolean gt(Value other)
		{
		if (other.operatorLevel() > operatorLevel())
			return other.ltImpl(this);
		else
			return this.gtImpl(other);
		}
		
	public final boolean ge(Value other)
		{
		if (other.operatorLevel() > operatorLevel())
			return other.leImpl(this);
		else
			return this.geImpl(other);
		}
	
	/**
	 * For a higher-level other this calls the public ne again, which with the roles swapped
	 * reaches other.neImpl(this).
	 */
	public final boolean ne(Value other)
		{
		if (other.operatorLevel() > operatorLevel())
			return other.ne(this);
		else
			return this.neImpl(other);
		}
		
	/**
	 * contains ignores operatorLevel and always uses this value's containsImpl.
	 */
	public final boolean contains(Value other)
		{return containsImpl(other);}
		
	public String toString()
		{return asString();}
	
	protected abstract int operatorLevel();
	
	protected abstract boolean eqImpl(Value other);
	
	protected abstract boolean ltImpl(Value other);
	
	protected abstract boolean leImpl(Value other);
	
	protected abstract boolean gtImpl(Value other);
	
	protected abstract boolean geImpl(Value other);
	
	protected abstract boolean neImpl(Value other);
	
	protected abstract boolean containsImpl(Value other);
	
	public int getDecimalPlace() {
		return this.decimalPlace;
	}

	/**
	 * Die interne Dezimalstellenzahl angeben.
	 * @param decimalPlace Anzahl der Dezimalstellen
	 */
	public void setDecimalPlace(int decimalPlace) {
		this.decimalPlace = decimalPlace;
	}
	
	// Member ----------------------------------------------------------------
	
	/**
	 * Interne Dezimalstellenzahl
	 */
	private int decimalPlace;
	}
