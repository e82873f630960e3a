package lzu22.de.statspez.pleditor.generator.runtime.mapping;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Interface zum Ausfuehren von Feld-zu-Feld Mappings.
 *
 */
public interface MappingInterface {

    /**
     * Fuehrt das Mapping vom Eingabesatz in den Ausgabesatz aus.
     *
     * @param input Eingabe Satz
     * @param output Ausgabe Satz
     */
    public void map(SatzInterface input , SatzInterface output);

}
