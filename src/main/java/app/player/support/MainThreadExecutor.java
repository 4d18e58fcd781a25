/*
 * Executor that either posts runnables to a Handler on the main looper or enqueues them on a
 * SerialTaskQueue, depending on which constructor was used. The no-argument form creates its
 * Handler at construction, bound to the main looper.
 */
package app.player.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Object target;

    public MainThreadExecutor(SerialTaskQueue queue) {
        this.mode = 1;
        this.target = queue;
    }

    public MainThreadExecutor() {
        this.mode = 0;
        this.target = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        // mode is final and set together with target in each constructor, so the cast in each
        // branch matches the target's type.
        switch (this.mode) {
            case 0:
                ((Handler) this.target).post(runnable);
                break;
            default:
                ((SerialTaskQueue) this.target).enqueue(runnable);
                break;
        }
    }
}
