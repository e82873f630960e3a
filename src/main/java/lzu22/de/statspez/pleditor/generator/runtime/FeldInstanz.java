package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * A TopicField whose instances share its field description and parent and differ only in their
 * indices.
 */
public class FeldInstanz extends TopicField
	{
	public FeldInstanz(FeldDeskriptorInterface parent, FeldDeskriptor delegate, int[] variablenIndizes)
		{super(parent, delegate, variablenIndizes);}
	
	public TopicField getInstance(int[] variablenIndizes)
		{return new FeldInstanz(getVorgaenger(), getFeldDeskriptor(), variablenIndizes);}
	}
