/*
 * A Flowable subscriber that requests every item and relays each String result to the TextCallback
 * held by a StringResultListenerImpl. When the stream fails, it delivers an empty string instead.
 */
package app.player.support;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public class StringResultSubscriber implements FlowableSubscriber {
    public final StringResultListener listener;

    public StringResultSubscriber(ContextHolder context, StringResultListener r) {
        this.listener = r;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onNext(Object response) {
        // Items must be Strings and the listener a StringResultListenerImpl; otherwise these casts
        // throw ClassCastException.
        String object = (String) response;
        if (listener != null) {
            TextCallback callback = ((StringResultListenerImpl) listener).callback;
            if (callback != null) {
                callback.onText(object);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (listener != null) {
            TextCallback callback = ((StringResultListenerImpl) listener).callback;
            if (callback != null) {
                // Failure is reported as an empty string, so the callback cannot tell an error
                // from an empty result.
                callback.onText("");
            }
        }
    }

    @Override
    public final void onComplete() {}
}
