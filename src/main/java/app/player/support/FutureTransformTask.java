/*
 * Completes itself with a mapping function applied to the value of a finished input future. run is
 * meant to be called once the input is done. It drops the input reference, copies a cancellation,
 * turns the input's failure into its own exception, and otherwise stores the result of
 * function.apply. afterDone passes this task's cancellation back to the input and clears both
 * references.
 */
package app.player.support;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 任务完成后将输入 Future 的结果通过函数转换为目标结果
 * 若输入 Future 取消或函数抛出异常，则传播错误信息
 */
public final class FutureTransformTask extends AbstractFutureTask implements Runnable {
    /**
     * 被监听的输入 Future，任务完成后取消时会传播到该 Future
     */
    public NotifyingFuture inputFuture;
    /**
     * 异步转换函数，负责完成输入结果到目标结果的转换
     */
    public KeyMapper function;

    // 任务完成后进行资源释放，清理输入 Future 与转换函数，避免内存泄漏
    @Override
    public final void afterDone() {
        Future localInputFuture = inputFuture;
        // The non-short-circuit & evaluates both sides. The input is cancelled only if this task
        // ended cancelled and the input is still referenced, and run clears that reference once it
        // gets past its guard.
        if (this.value instanceof CancellationState & localInputFuture != null) {
            boolean mayInterruptIfRunning = mayInterruptOnCancel();
            localInputFuture.cancel(mayInterruptIfRunning);
        }
        // Clearing both fields lets the input and the function be collected, and makes any later
        // run return at its guard.
        inputFuture = null;
        function = null;
    }

    // 输出任务运行过程中的补充描述，包含输入 Future 与转换函数信息
    @Override
    public final String pendingToString() {
        NotifyingFuture localInputFuture = inputFuture;
        KeyMapper localFunction = function;
        String superString = super.pendingToString();
        String resultString = "";
        if (localInputFuture != null) {
            resultString = "inputFuture=[" + localInputFuture + "], ";
        }

        // When a function is present, the super description is dropped. When there is no function
        // and no super text, null is returned even if the input is set. Example: input X with
        // function F gives "inputFuture=[X], function=[F]".
        if (localFunction != null) {
            return resultString + "function=[" + localFunction + "]";
        } else if (superString != null) {
            return resultString + superString;
        }
        return null;
    }

    // 异步任务入口，等待输入 Future 完成并调用转换函数
    @Override
    public final void run() {
        NotifyingFuture localInputFuture = inputFuture;
        MappingFunction localFunction = function;
        // Bitwise | evaluates all three tests; run does nothing if this task is already cancelled
        // or was already run or cleaned up.
        if (this.value instanceof CancellationState | localInputFuture == null | localFunction == null) {
            return;
        }

        // 清空输入 Future 引用
        inputFuture = null;
        // 若输入 Future 已被取消，立即将当前任务也取消
        if (localInputFuture.isCancelled()) {
            // A cancelled input is mirrored with cancelWith instead of reading a value from it.
            cancelWith(localInputFuture);
            return;
        }

        Object sourceValue;
        try {
            // The input must already be done; a failure from this check is caught by the handlers
            // below and becomes this task's exception.
            ErrorUtil.checkState("Future was expected to be done: %s", localInputFuture.isDone(), localInputFuture);
            sourceValue = Intrinsics.getDone(localInputFuture);
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            // The ExecutionException is unwrapped so this task fails with the input's original
            // cause.
            Throwable cause = e.getCause();
            setException(cause);
            return;
        } catch (Exception e) {
            setException(e);
            return;
        } catch (Error e) {
            setException(e);
            return;
        }

        Object transformedValue;
        try {
            transformedValue = localFunction.apply(sourceValue);
        } catch (Throwable t) {
            try {
                // The interrupt flag is restored so code further up still sees the interruption
                // after it is recorded as the failure.
                if (t instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                setException(t);
            } finally {
                // Clearing in finally drops the function reference even if setException throws.
                this.function = null;
            }
            return;
        }
        this.function = null;
        setResult(transformedValue);
    }

}
