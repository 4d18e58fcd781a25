/*
 * Connects a Play Services Task to an OnSuccessListener that runs on a chosen Executor. When the
 * task completes successfully, the result is wrapped in a TaskRunnable and handed to the executor;
 * a failed or cancelled task is ignored.
 */
package app.player.support;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorCallbackDispatcher implements OnCompleteListener {

    /**
     * 异步任务完成时使用的线程池，负责执行回调
     */
    public final Executor executor;
    /**
     * 外部注册的回调接口，用于通知异步任务最终结果
     */
    public final OnSuccessListener callback;
    /**
     * 访问回调时使用的锁对象
     */
    public final Object lock;

    //  创建回调分发器，传入执行线程与回调对象
    public ExecutorCallbackDispatcher(@NonNull Executor executor, @NonNull OnSuccessListener callback) {
        this.lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    // 任务成功时在线程池中分发结果
    @Override
    public final void onComplete(Task taskResult) {
        if (taskResult.isSuccessful()) {
            // The lock guards only the null check on callback. The executor call is made after the
            // lock is released, so the callback never runs while the lock is held.
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }

            this.executor.execute(new TaskRunnable(27, callback, false, taskResult));
        }

    }
}
