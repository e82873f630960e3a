package lzu22.de.statspez.pleditor.generator.common;

/**
 * Names the place (e.g. package and element name) a message refers to.
 */
public interface MessageContextInterface {
	String getContextName();
}
