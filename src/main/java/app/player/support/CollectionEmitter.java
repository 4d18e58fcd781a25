package app.player.support;

import java.util.Collection;

public final class CollectionEmitter implements EmissionCollector {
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
