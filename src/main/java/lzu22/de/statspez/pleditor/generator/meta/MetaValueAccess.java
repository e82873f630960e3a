package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Access to a field, variable, parameter or other named value: MetaFieldAccess, MetaArrayAccess
 * or MetaStructureAccess.
 */
public abstract class MetaValueAccess extends MetaElement
{
}
