package lzu22.de.statspez.pleditor.generator.runtime.plausi;

/**
 * Logger, den eine Anwendung an PlausiKontext und PlausiInterface uebergeben kann.
 */
public interface Logger {
}
