/*
 * Flowable that emits one fixed value and then completes.
 */
package app.player.support;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.ScalarSubscription;

public final class ScalarSource extends Flowable implements ScalarCallable {
    public final Object value;

    public ScalarSource(Object value) {
        this.value = value;
    }

    /**
     * Exposes the value directly, so RxJava operators that detect ScalarCallable can read it
     * without subscribing.
     */
    @Override
    public final Object call() {
        return value;
    }

    @Override
    public final void subscribeActual(Subscriber g) {
        // The ScalarSubscription emits the value once it is requested, then completes.
        g.onSubscribe(new ScalarSubscription(g, value));
    }

}
