/*
 * Bridges a Retrofit call to a suspending caller: b adapts the HTTP call, takes the continuation
 * passed as the last argument, enqueues the call with a callback that resumes it, and cancels the
 * call if the waiting side is cancelled.
 */
package retrofit2;

import app.player.support.CancellableCallContinuation;
import app.player.support.Call2;
import app.player.support.Continuation;
import app.player.support.ContinuationIntrinsics;
import app.player.support.CoroutineCallback;
import app.player.support.HttpCall;
import app.player.support.HttpMethodHandler;
import app.player.support.ResponseCallAdapter;
import app.player.support.ResponseConverter;
import app.player.support.ServiceRequestFactory;

import okhttp3.Call;

public final class a_2 extends HttpMethodHandler {
    public final ResponseCallAdapter d;

    public a_2(ServiceRequestFactory retrofit, Call.Factory callFactory, ResponseConverter responseConverter, ResponseCallAdapter callAdapter) {
        super(retrofit, callFactory, responseConverter);
        this.d = callAdapter;
    }

    @Override
    public final Object b(HttpCall httpCall, Object[] args) {
        Call2 call = (Call2) d.adapt(httpCall);
        // The continuation is always the final element of args, so args must not be empty.
        Continuation continuation = (Continuation) args[args.length - 1];
        try {
            // Suspends until the call delivers a response or is cancelled
            CancellableCallContinuation cancellable = new CancellableCallContinuation(ContinuationIntrinsics.intercepted(continuation), 1);
            cancellable.initCancellability();
            cancellable.invokeOnCancellation(new KotlinExtensions$awaitResponse$2$1(call));
            call.enqueue(new CoroutineCallback(cancellable, 1));
            Object result = cancellable.getResult();
            return result;
        } catch (Exception e) {
            // Any exception raised while setting up the wait is passed with the continuation to
            // b.c, and its return value is returned instead.
            return b.c(e, continuation);
        }
    }
}
