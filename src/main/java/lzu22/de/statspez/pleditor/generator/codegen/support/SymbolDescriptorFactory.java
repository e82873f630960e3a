/*
 * Declares the factory that makes the SymbolDescriptor of a meta element.
 */
package lzu22.de.statspez.pleditor.generator.codegen.support;

import lzu22.de.statspez.pleditor.generator.meta.MetaElement;

public interface SymbolDescriptorFactory {
	SymbolDescriptor createSymbolDescriptor(MetaElement anElement);
}
