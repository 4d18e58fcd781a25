package com.alsanex.lipsync.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the started activities in order, so background work (WorkMakingManager) can show its
 * result on the one in front. init registers it once with the application.
 */
object AppActivityManager : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<WeakReference<Activity>>()
    private var registered = false

    fun init(application: Application) {
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The most recently created activity that is not finishing, or null. */
    fun getTopActivity(): Activity? {
        activities.removeAll { it.get() == null }
        return activities.lastOrNull { it.get()?.isFinishing == false }?.get()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities += WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // The resumed activity moves to the end, so it counts as the top one.
        activities.removeAll { it.get() == null || it.get() === activity }
        activities += WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
