/*
 * Builds a CancellableContinuationImpl around an intercepted continuation, runs a registration
 * block against it and returns getResult(). The caller treats that result as either the value or a
 * suspension marker. The reusable variant tries to recycle a continuation claimed from a
 * ReusableContinuation and releases the claim if the block throws.
 */
package app.player.support;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class CancellableContinuationUtils {

    public static final <T> Object suspendCancellableCoroutineReusable(Function1 block, Continuation<? super T> $continuation) {
        CancellableContinuationImpl cancellable = getOrCreateCancellableContinuation(CoroutineIntrinsics.intercepted($continuation));
        try {
            block.invoke(cancellable);
        } catch (Throwable th) {
            // Releases the claim before rethrowing, so a failed registration does not leave the
            // reusable continuation held.
            cancellable.releaseClaimedReusableContinuation$kotlinx_coroutines_core();
            throw th;
        }
        Object result = cancellable.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public static final <T> CancellableContinuationImpl getOrCreateCancellableContinuation(Continuation<? super T> unintercepted) {
        // A continuation that is not a ReusableContinuation always gets a fresh instance built
        // with argument 1. The reusable path falls back to a fresh instance with 2 when nothing is
        // claimed or resetStateReusable returns false.
        if (!(unintercepted instanceof ReusableContinuation)) {
            return new CancellableContinuationImpl((Continuation<?>) unintercepted, 1);
        }
        CancellableContinuationImpl claimReusable = ((ReusableContinuation) unintercepted).claimReusableCancellableContinuation$kotlinx_coroutines_core();
        if (claimReusable != null) {
            CancellableContinuationImpl reusable = !claimReusable.resetStateReusable() ? null : claimReusable;
            if (reusable != null) {
                return reusable;
            }
        }
        return new CancellableContinuationImpl((Continuation<?>) unintercepted, 2);
    }

    public static final void disposeOnCancellation(CancellableTarget cancellableTarget, Disposable2 disposable) {
        cancellableTarget.invokeOnCancellation(new InvokeOnCancel(disposable));
    }

    public static final <T> Object suspendCancellableCoroutine(Function1 block, Continuation<? super T> $continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(CoroutineIntrinsics.intercepted($continuation), 1);
        // Initialized before the block runs; exceptions from the block propagate with no cleanup,
        // unlike in the reusable variant.
        cancellable.initCancellability();
        block.invoke(cancellable);
        Object result = cancellable.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
