/*
 * Adds no members; it only extends MetaPLAuspraegung as a distinct type.
 */
package lzu22.de.statspez.pleditor.generator.meta;

import lzu22.de.statspez.pleditor.generator.meta.generated.MetaPLAuspraegung;

public class MetaCustomAuspraegung extends MetaPLAuspraegung
{
}
