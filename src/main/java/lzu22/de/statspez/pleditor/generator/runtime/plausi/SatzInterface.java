/*
 * Record access by field descriptor. Each value type has a getter and a setter. There are also a
 * length query, a presence test, a blank-value reset and access to nested sub-records. Every
 * method reports an unknown field as NoSuchFieldException and a bad occurrence index as
 * ArrayIndexOutOfBoundsException.
 */
package lzu22.de.statspez.pleditor.generator.runtime.plausi;

public interface SatzInterface {

  // indizes ist null oder eine Liste von Indizes für geschachtelte OCCURS-Felder:
  public int getLaenge(FeldDeskriptorInterface feldDeskriptor, int[] indizes)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  /**
   * Only getLaenge takes an explicit index array. All the other methods receive just the field
   * descriptor.
   */
  public boolean hatWert(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  /**
   * Only the typed read methods declare WertNichtTypgerechtException. The write methods,
   * setLeerWert and getSubSatz declare only the field and index exceptions.
   */
  public String getString(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

  public void setString(FeldDeskriptorInterface feldDeskriptor, String wert)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  /**
   * Numbers come in two forms, long for whole values and double for the rest, and each has its own
   * setter.
   */
  public long getLong(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

  public void setLong(FeldDeskriptorInterface feldDeskriptor, long wert)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  public double getDouble(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

  public void setDouble(FeldDeskriptorInterface feldDeskriptor, double wert)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  public boolean getBool(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException, WertNichtTypgerechtException;

  public void setBool(FeldDeskriptorInterface feldDeskriptor, boolean wert)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  // entspricht MOVE SPACE TO feld, d.h. Inhalt bei Strings ist leer, Zahlen haben Null, falsch bei Bool
  public void setLeerWert(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;

  // liefert den im übergebenen Feld enthaltenen Untersatz.
  public SatzInterface getSubSatz(FeldDeskriptorInterface feldDeskriptor)
    throws NoSuchFieldException, ArrayIndexOutOfBoundsException;
}
