/*
 * Exposes the activity's OnboardScreen as a composable function value, calling it on each
 * invocation.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.Composable

internal class OnboardContent(private val activity: OnboardActivity): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.OnboardScreen()
    }
}
