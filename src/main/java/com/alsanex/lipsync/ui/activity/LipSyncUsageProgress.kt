/*
 * Exposes a Lottie animation's current progress as a supplier, read anew on each call.
 */
package com.alsanex.lipsync.ui.activity

import com.airbnb.lottie.compose.LottieAnimationState

internal class LipSyncUsageProgress(
    private val progressDelegate: LottieAnimationState,
) : Function0<Float> {
    override fun invoke(): Float {
        return progressDelegate.value
    }
}
