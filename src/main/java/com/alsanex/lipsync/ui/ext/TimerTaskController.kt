/*
 * Wraps a timed task's main and timeout jobs so a caller can stop both together.
 */
package com.alsanex.lipsync.ui.ext

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class TimerTaskController internal constructor(
    private val mainJob: Job,
    private val timeoutJob: Job
) {
    /**
     * 手动取消任务（可选调用）
     */
    fun cancel() {
        if (mainJob.isActive) {
            // The main job is cancelled with a labelled cause and the timeout job with the default
            // one.
            mainJob.cancel(CancellationException("Manual cancel"))
        }
        if (timeoutJob.isActive) {
            timeoutJob.cancel()
        }
    }
}
