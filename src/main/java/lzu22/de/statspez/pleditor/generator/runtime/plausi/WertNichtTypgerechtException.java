/*
 * A checked exception that carries only a message. The SatzInterface typed getters declare it.
 */
package lzu22.de.statspez.pleditor.generator.runtime.plausi;

public class WertNichtTypgerechtException
  extends Exception {

  public WertNichtTypgerechtException(String nachricht) {
    super(nachricht);
  }
}
