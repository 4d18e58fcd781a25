/*
 * A Kotlin Sequence built from a no-argument function for the initial value and a one-argument
 * function for the next value. Iteration is handed to GeneratedSequenceIterator.
 */
package app.player.support;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class GeneratedSequence implements Sequence {

    public final Function0 initialValue;

    public final Function1 nextValue;

    public GeneratedSequence(Function0 getInitialValue, Function1 getNextValue) {

        this.initialValue = getInitialValue;

        this.nextValue = getNextValue;
    }

    @Override
    public final Iterator iterator() {

        // Each call builds a separate GeneratedSequenceIterator over this sequence.
        return new GeneratedSequenceIterator(this);
    }
}
