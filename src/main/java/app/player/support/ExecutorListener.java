/*
 * Relays completion of a Play services Task to a wrapped OnCompleteListener on a chosen Executor.
 * onComplete checks the listener under the lock, then hands the executor a TaskRunnable that
 * carries the listener and the finished task.
 */
package app.player.support;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorListener implements OnCompleteListener {

    public final OnCompleteListener listener;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorListener(@NonNull Executor executor, @NonNull OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task event) {
        synchronized (lock) {
            // Only the null check runs under the lock; execute is called after the lock is
            // released, so the executor never runs while holding it.
            if (this.listener == null) return;
        }
        executor.execute(new TaskRunnable(25, listener, false, event));
    }
}
