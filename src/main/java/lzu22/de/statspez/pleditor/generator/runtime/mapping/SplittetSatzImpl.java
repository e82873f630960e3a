/*
 * Presents an input and an output record as one record: every getter and hatWert read from the
 * input, and every setter writes to the output. Each access first resolves the field's sub record
 * by walking the descriptor's predecessor chain from the outermost ancestor down, starting at the
 * top-level record each time. getSubSatz with a descriptor returns a fresh view over the same
 * pair, so nested access stays split. Failures during the descent surface as NoSuchFieldException
 * with the original cause attached.
 */
package lzu22.de.statspez.pleditor.generator.runtime.mapping;

import java.util.Stack;

import lzu22.de.statspez.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.SatzInterface;
import lzu22.de.statspez.pleditor.generator.runtime.plausi.WertNichtTypgerechtException;

/**
 * Satz, der Lesezugriffe an den Eingabesatz und Schreibzugriffe an den Ausgabesatz
 * weiterleitet.
 *
 */
public class SplittetSatzImpl implements SatzInterface {
    /**
     * Source of every read; set only by the constructor.
     */
    private SatzInterface input ; 
    public SplittetSatzImpl(SatzInterface input , SatzInterface output) {
        this.input = input ; 
        this.output = output ;
    }
    /**
     * Target of every write; set only by the constructor.
     */
    private SatzInterface output ; 

    public boolean getBool(FeldDeskriptorInterface feldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException,
            WertNichtTypgerechtException {

        // A field without predecessor is read from input itself; a nested one is read from the sub
        // record reached through its ancestors.
        return getInputSatzInterface(feldDeskriptor).getBool(feldDeskriptor) ; 
    }

    public double getDouble(FeldDeskriptorInterface feldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException,
            WertNichtTypgerechtException {
        return getInputSatzInterface(feldDeskriptor).getDouble(feldDeskriptor);
    }

    public int getLaenge(FeldDeskriptorInterface feldDeskriptor, int[] indizes)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        // The indices are passed through unchanged; only the record they are applied to is
        // resolved.
        return getInputSatzInterface(feldDeskriptor).getLaenge(feldDeskriptor, indizes);
    }

    public long getLong(FeldDeskriptorInterface feldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException,
            WertNichtTypgerechtException {
        return getInputSatzInterface(feldDeskriptor).getLong(feldDeskriptor);
    }

    public String getString(FeldDeskriptorInterface feldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException,
            WertNichtTypgerechtException {
        return getInputSatzInterface(feldDeskriptor).getString(feldDeskriptor);
    }

    public SatzInterface getSubSatz(FeldDeskriptorInterface satzFeldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        // The descriptor is ignored: each later access re-resolves from the top records along its
        // own predecessor chain, so the view needs no position of its own.
        return new SplittetSatzImpl(input , output);
    }

    public boolean hatWert(FeldDeskriptorInterface feldDeskriptor)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        return getInputSatzInterface(feldDeskriptor).hatWert(feldDeskriptor);
    }

    public void setBool(FeldDeskriptorInterface feldDeskriptor, boolean neuerWert)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        // If the output lacks the sub record, NoSuchFieldException is thrown before anything is
        // written.
        getOutputSatzInterface(feldDeskriptor).setBool(feldDeskriptor , neuerWert);
    }

    public void setDouble(FeldDeskriptorInterface feldDeskriptor, double neuerWert)
            throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        getOutputSatzInterface(feldDeskriptor).setDouble(feldDeskriptor , neuerWert);

    }

    public void setLeerWert(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        getOutputSatzInterface(feldDeskriptor).setLeerWert(feldDeskriptor) ;

    }

    public void setLong(FeldDeskriptorInterface feldDeskriptor, long neuerWert) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        getOutputSatzInterface(feldDeskriptor).setLong(feldDeskriptor , neuerWert);

    }

    public void setString(FeldDeskriptorInterface feldDeskriptor, String neuerWert) throws NoSuchFieldException, ArrayIndexOutOfBoundsException {
        getOutputSatzInterface(feldDeskriptor).setString (feldDeskriptor , neuerWert);
    }

    /**
     * Resolves the sub record of the input that holds the field. If that fails, a
     * NoSuchFieldException is thrown.
     */
    private SatzInterface getInputSatzInterface(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException {
         SatzInterface result = this.input ; 
         try { 
             result = this.getSubSatz(feldDeskriptor, input) ; 
         } 
         catch ( Exception e ) {
             // Any exception from the descent, checked or runtime, is rethrown as
             // NoSuchFieldException with the original as cause; the cast is needed because
             // initCause returns Throwable.
             throw (NoSuchFieldException) new NoSuchFieldException("Untersatz zu " + feldDeskriptor + " nicht gefunden").initCause(e);
         }
 
     return result ; 
     }

    private SatzInterface getOutputSatzInterface(FeldDeskriptorInterface feldDeskriptor) throws NoSuchFieldException {
        SatzInterface result = this.output ; 
        try { 
            // Same resolution as for reads, but against the output record.
            result = this.getSubSatz(feldDeskriptor, output) ; 
        } 
        catch ( Exception e ) {
            throw (NoSuchFieldException) new NoSuchFieldException("Untersatz zu " + feldDeskriptor + " nicht gefunden").initCause(e);
        }
       return result ; 
    }
    
    /**
     * Steigt entlang der Vorgaenger des Feld-Deskriptors, beginnend beim obersten,
     * in den passenden Untersatz des uebergebenen Satzes ab.
     */
    protected SatzInterface getSubSatz ( FeldDeskriptorInterface feldDeskriptor , SatzInterface satzInterface ) throws Exception
    {
        // Ancestors are pushed innermost first so that popping yields the outermost first.
        // Example: field C under B under A pushes B, then A, pops A, then B, and returns
        // satz.getSubSatz(A).getSubSatz(B).
        Stack hierachy = new Stack ()  ; 

        // Starts at the predecessor, so the field's own descriptor is never descended into.
        FeldDeskriptorInterface current  = feldDeskriptor.getVorgaenger() ; 
        while ( current != null ) {
            hierachy.push(current) ; 
            current = current.getVorgaenger() ; 
        }
        SatzInterface subSatz = satzInterface ;
        while ( !hierachy.empty() )
        {
            current = (FeldDeskriptorInterface)hierachy.pop() ; 
            subSatz = subSatz.getSubSatz(current) ; 
        }

        // With no predecessors the loop is skipped and the given record itself is returned.
        return subSatz ; 
    }

}
