/*
 * Flow collector that adds each emitted value to a collection supplied by the caller and returns
 * Unit at once, so emit never suspends.
 */
package app.player.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.Collection;

public final class CollectionEmitter implements FlowCollector<Object> {
    public final Collection destination;

    public CollectionEmitter(Collection collection) {
        this.destination = collection;
    }

    @Override
    public final Object emit(Object t, Continuation<? super Unit> continuation) {
        this.destination.add(t);
        return Unit.INSTANCE;
    }
}
