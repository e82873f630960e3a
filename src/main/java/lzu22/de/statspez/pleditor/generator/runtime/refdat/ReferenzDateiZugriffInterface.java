package lzu22.de.statspez.pleditor.generator.runtime.refdat;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.MaterialDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.ReferenzDateiInterface;

/**
 * ReferenzDateiVerwalter uses the first registered implementation whose liefertDenZugriffAuf
 * returns true.
 */
public interface ReferenzDateiZugriffInterface
  extends ReferenzDateiInterface {

  // Liefert true, wenn über diesen RefdatenZugriff auf die übergebene Referenzdatei zugegriffen werden kann.
  public boolean liefertDenZugriffAuf(MaterialDeskriptorInterface materialDeskriptor);

}
