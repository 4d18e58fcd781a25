/*
 * Adapts an RxJava ObservableSource to a Flowable. Each subscription wraps the Subscriber in a new
 * SubscriberDelegate and subscribes that delegate to the source.
 */
package app.player.support;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;

public final class ObservableSourceWrapper extends Flowable
{
    public final ObservableSource source;

    public ObservableSourceWrapper(final ObservableSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(final Subscriber instance) {
        SubscriberDelegate delegate = new SubscriberDelegate(instance);
        this.source.subscribe(delegate);
    }
}
