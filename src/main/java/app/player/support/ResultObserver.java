/*
 * Wraps an observer of retrofit Responses and turns each value or error into a
 * TypedValueAdapter(0) for the downstream observer. An error becomes that value followed by
 * onComplete, so the original throwable never reaches downstream. Subscribe and completion pass
 * straight through.
 */
package app.player.support;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

public final class ResultObserver implements Observer {
    public final Observer downstream;

    public ResultObserver(Observer responseObserver) {
        this.downstream = responseObserver;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        Observer responseObserver = this.downstream;
        try {
            // A null error becomes a NullPointerException that the catch below forwards to
            // downstream onError.
            if (th == null) {
                throw new NullPointerException("error == null");
            }
            responseObserver.onNext(new TypedValueAdapter(0));
        } catch (Throwable th2) {
            try {
                responseObserver.onError(th2);
            } catch (Throwable th3) {
                // If downstream onError throws as well, fatal errors are rethrown and any other
                // error goes to RxJavaPlugins combined with the first one.
                Exceptions.throwIfFatal(th3);
                RxJavaPlugins.onError(new CompositeException(th2, th3));
            }
            return;
        }
        responseObserver.onComplete();
    }

    @Override
    public final void onNext(Object obj) {
        // A null response throws NullPointerException to the caller instead of reaching
        // downstream.
        if (((Response) obj) != null) {
            this.downstream.onNext(new TypedValueAdapter(0));
            return;
        }
        throw new NullPointerException("response == null");
    }

    @Override
    public final void onSubscribe(Disposable subscriptionHandle) {
        this.downstream.onSubscribe(subscriptionHandle);
    }
}
