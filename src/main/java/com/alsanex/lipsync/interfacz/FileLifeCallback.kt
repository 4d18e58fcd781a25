package com.alsanex.lipsync.interfacz

import androidx.lifecycle.LifecycleOwner

/**
 * Told by FileLifeObserver when the owner registered under activityPath is destroyed.
 */
interface FileLifeCallback {
    fun onDestroy(activityPath: String, owner: LifecycleOwner)
}
