package lzu22.de.statspez.pleditor.generator.codegen.support;

/**
 * Type description of a symbol. Each entry of TYPE_TRANSFORMATIONS is the mask of types a value of
 * one type may be assigned to or compared with: numeric, string, boolean, date, (unused), range,
 * classification, category, generic.
 */
public interface SymbolDescriptor {
	public static final int[] TYPE_TRANSFORMATIONS = {0x2, 0x4, 0x8, 0x10, 0, 0x40, 0x180, 0x180, 0x3DE};

	boolean checkType(int expectedMask);
	boolean isAssignableFrom(SymbolDescriptor aSymbol);
	void setType(int typeMask);
	int type();
	boolean isEmpty();
	void setIsEmpty(boolean isEmpty);
}
