/*
 * Holds the context name fixed at construction, for the messages that report it.
 */
package lzu22.de.statspez.pleditor.generator.common;

public class DefaultMessageContext implements MessageContextInterface {
	private String contextName;

	public DefaultMessageContext(String contextName) {
		this.contextName = contextName;
	}

	public String getContextName() {
		return contextName;
	}
}
