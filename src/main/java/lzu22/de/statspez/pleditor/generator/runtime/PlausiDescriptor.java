package lzu22.de.statspez.pleditor.generator.runtime;

/**
 * Describes a generated plausi: its fields, flows and errors. Filled by the generated init.
 * The members follow with issue 5 (code generator).
 */
public class PlausiDescriptor
	{
	/**
	 * Describes one flow (PLAblauf).
	 */
	public static class FlowInfo
		{}
	}
