package app.player.support;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Forwards each result to the listener on the given executor rather than the caller's thread.
 */
public final class ExecutorListener implements TaskCancelable {

    public final TaskListener listener;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorListener(@NonNull Executor executor, @NonNull TaskListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void dispatch(TaskResult event) {
        synchronized (lock) {
            if (this.listener == null) return;
        }
        // Execution happens outside the lock, so a slow or blocking executor never holds it.
        executor.execute(new DispatchRunnable(25, this, false, event));
    }
}
