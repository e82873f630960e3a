/*
 * Runs a mapping: map builds an InterpreterContext with fixed access settings, wraps input and
 * output in a SplittetSatzImpl so reads come from input and writes go to output, then passes the
 * context to the subclass's prg_map.
 */
package lzu22.de.statspez.pleditor.generator.runtime.mapping;

import lzu22.de.statspez.pleditor.generator.interpreter.InterpreterContext;
import lzu22.de.statspez.pleditor.generator.runtime.PlausiRuntimeContext;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;

public abstract class MappingBase implements MappingInterface {

    public void map(SatzInterface input , SatzInterface output) { 
        PlausiRuntimeContext context = new  InterpreterContext() ; 
        context.setCheckArrayIndices(false) ; 
        context.setReadConstArrayLength(true) ; 
        context.setAccessValueAsString(true) ;
        context.setSatz(new SplittetSatzImpl(input, output));
        this.prg_map(context) ; 
    }

    protected abstract void prg_map(PlausiRuntimeContext context);
}
