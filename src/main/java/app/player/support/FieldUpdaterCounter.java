/*
 * Decrements an int field inside an AggregateFutureState atomically through the supplied
 * AtomicIntegerFieldUpdater, so threads can count down the same state object without locks.
 */
package app.player.support;

import com.google.common.util.concurrent.AggregateFutureState;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterCounter extends ColorUtils {

    public final AtomicIntegerFieldUpdater counterUpdater;

    public FieldUpdaterCounter(
            AtomicReferenceFieldUpdater listenersUpdater,
            AtomicIntegerFieldUpdater counterUpdater) {
        this.counterUpdater = counterUpdater;
    }

    @Override
    public final int decrement(AggregateFutureState state) {
        // decrementAndGet returns the value after the decrement, so the caller that empties the
        // counter sees 0.
        return counterUpdater.decrementAndGet(state);
    }
}
