/*
 * Adapts an RxJava Observer stream to a Reactive Streams Subscriber: events are forwarded
 * downstream, and cancel disposes the upstream subscription.
 */
package app.player.support;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class SubscriberDelegate<T> implements Observer<T>, Subscription {
    public final Subscriber<T> downstream;

    public SubscriberDelegate(Subscriber<T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Set in onSubscribe; cancel must not run before it, since it calls dispose on this field.
     */
    public Disposable disposable;

    /**
     * Demand is ignored, so the downstream gets every item as it arrives, whatever it has
     * requested.
     */
    @Override
    public final void request(long n) {
        // requests are ignored
    }

    @Override
    public final void cancel() {
        this.disposable.dispose();
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Stored before forwarding so the downstream may cancel from inside its own onSubscribe.
        this.disposable = disposable;
        this.downstream.onSubscribe(this);
    }
}
