/*
 * Forwards subscription, error and completion to a downstream Observer while dropping every onNext
 * item, so downstream learns only when and how the source ends.
 */
package app.player.support;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * An Observer that decorates another Observer to pass on the onError or onComplete signal.
 */
public final class DelegatingObserver implements Observer, Disposable {
    public final Observer downstream;

    public Disposable upstream;

    public DelegatingObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        upstream = disposable;
        // Downstream receives this wrapper rather than the upstream disposable, so its dispose and
        // isDisposed calls are routed through here to upstream.
        downstream.onSubscribe(this);
    }

    @Override
    public void onNext(Object response) { }

    @Override
    public void onError(Throwable throwable) {
        downstream.onError(throwable);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void dispose() {
        // Relies on onSubscribe having run first; until then upstream is null.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
