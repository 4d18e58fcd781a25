/*
 * Executor that forwards each runnable to another executor and, when that executor rejects it,
 * reports the rejection to a FutureTransformTask instead of throwing.
 */
package app.player.support;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {
    public final Executor delegate;
    public final FutureTransformTask errorHandler;

    public FallbackExecutor(Executor executor, FutureTransformTask futureTransformTask) {
        this.delegate = executor;
        this.errorHandler = futureTransformTask;
    }

    @Override
    public final void execute(Runnable runnable) {
        try {
            this.delegate.execute(runnable);
        } catch (RejectedExecutionException e) {
            this.errorHandler.setException(e);
        }
    }
}
