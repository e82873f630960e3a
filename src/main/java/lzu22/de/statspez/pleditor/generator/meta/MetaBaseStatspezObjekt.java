package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Base of all objects of a Plausibilisierung (as opposed to program nodes).
 */
public abstract class MetaBaseStatspezObjekt extends MetaElement
{
  private MetaObjectContext metaObjectContext = new MetaObjectContext();

  public MetaObjectContext getMetaObjectContext()
  {
    return metaObjectContext;
  }
}
