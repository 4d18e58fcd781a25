@file:JvmName("TimerTaskControllerKt")

package com.alsanex.lipsync.ui.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 在 CoroutineScope 中安全执行任务，并支持超时处理和取消控制。
 *
 * 功能：
 * - 启动一个协程执行 [block]，成功后回调 [onComplete]，异常则触发 [onError]。
 * - 启动另一个协程计时 [timeoutMillis]，超时时若主任务仍在运行则触发 [onTimeout]。
 * - 返回 [TimerTaskController]，可用于手动取消任务。
 *
 * @param T 任务块的返回类型。
 * @param timeoutMillis 超时时间（毫秒）。
 * @param onTimeout 任务超时时执行的回调。
 * @param onError 任务出现异常时执行的回调，默认为空。
 * @param onComplete 任务成功完成时执行的回调，默认为 null。
 * @param block 实际执行的挂起函数。
 * @return [TimerTaskController] 控制对象，可手动取消任务。
 */
fun <T> CoroutineScope.runWithTimeoutControl(
    timeoutMillis: Long,
    onTimeout: () -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: ((T) -> Unit)? = null,
    block: suspend () -> T
): TimerTaskController {
    // Declared before mainJob so its finally can cancel the timer. If mainJob ends before this is
    // assigned, the timer keeps running, but the isActive check below stops onTimeout.
    var timeoutJob: Job? = null

    val mainJob = launch {
        try {
            val result = block()
            // An exception thrown by onComplete is also caught and passed to onError.
            onComplete?.invoke(result)
        } catch (e: CancellationException) {
            // 不作为错误处理
        } catch (e: Exception) {
            onError(e)
        } finally {
            timeoutJob?.cancel() // 任务完成后自动取消超时计时
        }
    }

    timeoutJob = launch {
        delay(timeoutMillis)
        // A timeout only reports; block is never cancelled here and may still complete afterwards.
        if (mainJob.isActive) {
            onTimeout()
        }
    }

    return TimerTaskController(mainJob, timeoutJob)
}
