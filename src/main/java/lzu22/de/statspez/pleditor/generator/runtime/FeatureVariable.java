package lzu22.de.statspez.pleditor.generator.runtime;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;

/**
 * Descriptor of a single field (instance) in a record.
 */
public class FeatureVariable extends FeldDeskriptorImpl
	{
	public FeatureVariable(FeldDeskriptorInterface parent, FeldDeskriptor delegate, int[] indizes)
		{super(parent, delegate, indizes);}
	}
