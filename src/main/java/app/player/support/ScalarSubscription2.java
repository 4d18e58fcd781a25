/*
 * A subscription that hands one fixed value to one subscriber on the first positive request and
 * then completes it.
 */
package app.player.support;

import org.reactivestreams.Subscriber;

import org.reactivestreams.Subscription;

public final class ScalarSubscription2 implements Subscription  {
    public final Object value;
    public final Subscriber subscriber;
    public boolean emitted;

    public ScalarSubscription2(Object value, Subscriber subscriber) {
        this.value = value;
        this.subscriber = subscriber;
    }

    @Override
    public final void request(long n) {
        // The emitted flag makes later requests do nothing, and a request of 0 or less emits
        // nothing.
        if (n > 0 && !emitted) {
            emitted = true;
            Subscriber s = this.subscriber;
            s.onNext(value);
            s.onComplete();
        }
    }

    /**
     * Cancelling does nothing, so a later request still delivers the value.
     */
    @Override
    public final void cancel() {
    }
}
