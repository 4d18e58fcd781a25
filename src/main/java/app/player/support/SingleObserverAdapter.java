/*
 * Passes a Single's success value or error straight to another SingleObserver. The upstream
 * Disposable is stored in a shared AtomicReference, so whoever holds that reference can dispose
 * the subscription.
 */
package app.player.support;

import io.reactivex.disposables.Disposable;

import io.reactivex.SingleObserver;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserverAdapter implements SingleObserver {

    public final AtomicReference disposable;

    public final SingleObserver downstream;

    public SingleObserverAdapter(AtomicReference<Disposable> disposableAtomicReference, SingleObserver singleObserver) {
        this.disposable = disposableAtomicReference;
        this.downstream = singleObserver;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // replace swaps in d without disposing any previous Disposable. If the reference is
        // already disposed, d is disposed at once. The downstream observer's onSubscribe is not
        // called.
        DisposableHelper.replace(disposable, d);
    }

    @Override
    public final void onSuccess(Object t) {
        downstream.onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        downstream.onError(e);
    }
}
