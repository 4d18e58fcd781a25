/*
 * Ties the activity's player to the given owner's lifecycle. An observer resumes the player on
 * resume and pauses it on pause. On destroy it detaches the player's event listener, then releases
 * and destroys the player.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class CashierScreenEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: CashierActivity,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _: LifecycleOwner, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> activity.player.resume()
                Lifecycle.Event.ON_PAUSE -> activity.player.pause()
                Lifecycle.Event.ON_DESTROY -> {
                    activity.player.setEventListener(null)
                    activity.player.release()
                    activity.player.destroy()
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose means that restarting the effect cannot leave two
        // observers driving the same player.
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
