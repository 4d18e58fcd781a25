/*
 * Resumes a continuation once with either a value or an error; kind 0 treats the result as a
 * success value and any other kind as a Throwable failure.
 */
package app.player.support;

import kotlin.Result;
import kotlin.ResultKt;

public final class ContinuationResultCallback implements ResultCallback {
    public final int kind;
    public final ContinuationHandle continuation;

    public ContinuationResultCallback(ContinuationHandle continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        ContinuationHandle continuation = this.continuation;
        switch (kind) {
            case 0:
                // The isCompleted check keeps a second callback from resuming an already finished
                // continuation.
                if (!continuation.isCompleted()) {
                    continuation.resumeWith(Result.constructor_impl(result));
                }
                return;
            default:
                Throwable error = (Throwable) result;
                if (!continuation.isCompleted()) {
                    Result.Companion companion = Result.Companion;
                    // Throws if the error is null, so a failure callback must always carry a
                    // Throwable.
                    AppGlobals.checkNotNull(error);
                    continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(error)));
                }
                return;
        }
    }
}
