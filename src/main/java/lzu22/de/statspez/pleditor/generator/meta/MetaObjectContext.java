package lzu22.de.statspez.pleditor.generator.meta;

/**
 * Where a statspez object belongs: its package is the name of its Plausibilisierung.
 */
public class MetaObjectContext
{
  private String objectPakage;

  public String getObjectPakage()
  {
    return objectPakage;
  }

  public void setObjectPakage(String objectPakage)
  {
    this.objectPakage = objectPakage;
  }
}
