/*
 * Forwards a successful Task completion to the executor by running a DelayedRunnable built on this
 * dispatcher; failed or cancelled tasks are ignored.
 */
package app.player.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Simple listener that calls the specified internal listener if the {@link Task} completes
 * successfully.
 */
public final class CompletionDispatcher implements OnCompleteListener {
    public final Object lock = new Object();
    public final Executor executor;
    public final Releasable listener;

    public CompletionDispatcher(@NonNull Executor executor, @NonNull Releasable listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                // The null check is made under lock, but listener is final, so dispatch is skipped
                // only when the dispatcher was built with null.
                if (listener == null) return;
            }
            executor.execute(new DelayedRunnable(this, 26));
        }
    }

}
