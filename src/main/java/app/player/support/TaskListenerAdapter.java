/*
 * Adapter that forwards task success and failure to a callback target and cancels the target on
 * release. When a task finishes, it posts a TaskRunnable3 on the given executor.
 */
package app.player.support;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class TaskListenerAdapter implements TaskSuccessListener, TaskFailureListener, Releasable, TaskCancelable {
    public final Executor executor;
    public final CallbackTarget callback;
    public final TaskController controller;

    public TaskListenerAdapter(final @NonNull Executor executor,
                        final @NonNull TaskController controller,
                        final @NonNull CallbackTarget callback){
        super();
        this.executor = executor;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onTaskFinished(TaskHandle task){
        // The runnable receives this adapter and the finished task, so later handling goes through
        // the executor rather than running inside this call.
        TaskRunnable3 taskRunnable2 = new TaskRunnable3(28, this, false, task);
        executor.execute(taskRunnable2);
    }

    @Override
    public final void release(){
        callback.cancel();
    }

    @Override
    public final void onFailure(Exception e){
        callback.fail(e);
    }

    @Override
    public final void onSuccess(Object t){
        callback.succeed(t);
    }
}
