/*
 * Forwards each Maybe signal unchanged to downstream and stores the upstream Disposable in a
 * shared AtomicReference, so whoever holds that reference can cancel the source. The constructor
 * picks the mode: reference first gives mode 0, observer first gives mode 1. Only onSubscribe
 * differs between the modes.
 */
package app.player.support;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingObserver implements MaybeObserver {
    public final MaybeObserver downstream;
    public final AtomicReference upstream;
    public final int mode;

    public ForwardingObserver(AtomicReference atomicReference, MaybeObserver resultObserver) {
        this.mode = 0;
        this.upstream = atomicReference;
        this.downstream = resultObserver;
    }

    public ForwardingObserver(MaybeObserver resultObserver, AtomicReference atomicReference) {
        this.mode = 1;
        this.downstream = resultObserver;
        this.upstream = atomicReference;
    }

    public void onError(Throwable th) {
        switch (this.mode) {
            case 0:
                this.downstream.onError(th);
                return;
            default:
                this.downstream.onError(th);
                return;
        }
    }

    public void onSubscribe(Disposable disposable) {
        switch (this.mode) {
            case 0:
                // replace swaps in the new Disposable without disposing the one it displaces, so
                // the reference can move from one source to the next.
                DisposableHelper.replace(this.upstream, disposable);
                return;
            default:
                // setOnce accepts only the first Disposable; if the reference is already set, the
                // new one is disposed and a protocol violation is reported to RxJavaPlugins.
                DisposableHelper.setOnce(this.upstream, disposable);
                return;
        }
    }

    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                this.downstream.onSuccess(obj);
                return;
            default:
                this.downstream.onSuccess(obj);
                return;
        }
    }

    public void onComplete() {
        switch (this.mode) {
            case 0:
                this.downstream.onComplete();
                return;
            default:
                this.downstream.onComplete();
                return;
        }
    }
}
