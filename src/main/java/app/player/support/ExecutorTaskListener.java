/*
 * Forwards task outcomes to a TaskCallback2: success sets its result, failure sets its exception,
 * and release cancels it. onTaskFinished does no work inline. It submits a TaskRunnable of kind
 * 24, carrying this listener and the task, to the executor.
 */
package app.player.support;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener implements TaskSuccessListener, TaskFailureListener, Releasable, TaskCancelable
{
    public final Executor executor;
    public final TaskContinuation source;
    public final TaskCallback2 listener;

    public ExecutorTaskListener(@NonNull final Executor executor, @NonNull final TaskContinuation source, @NonNull final TaskCallback2 listener) {
        this.executor = executor;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void onTaskFinished(final PendingTask task) {
        Runnable runnable = new TaskRunnable(24,this, false, task);
        this.executor.execute(runnable);
    }

    @Override
    public final void release() {
        this.listener.cancel();
    }

    @Override
    public final void onFailure(final Exception ex) {
        this.listener.setException(ex);
    }

    @Override
    public final void onSuccess(final Object result) {
        this.listener.setResult(result);
    }
}
