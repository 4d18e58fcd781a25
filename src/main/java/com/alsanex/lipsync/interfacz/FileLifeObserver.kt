package com.alsanex.lipsync.interfacz

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches one activity for OssFileManager and reports its destruction with the path it was
 * registered under.
 */
class FileLifeObserver(
    private val activityPath: String,
    private val callback: FileLifeCallback
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        callback.onDestroy(activityPath, owner)
    }
}
