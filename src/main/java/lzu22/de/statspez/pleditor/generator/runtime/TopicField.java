/*
 * An abstract field descriptor whose subclasses return the instance at given variable indices;
 * TopicArray takes its elements from getInstance.
 */
package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

public abstract class TopicField extends FeldDeskriptorImpl
	{
	public TopicField(FeldDeskriptorInterface parent, FeldDeskriptor delegate, int[] variablenIndizes)
		{
		super(parent, delegate, variablenIndizes);
		}

	public abstract TopicField getInstance(int[] variablenIndizes);
	}
