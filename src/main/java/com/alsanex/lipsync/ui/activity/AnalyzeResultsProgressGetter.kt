/*
 * Exposes a Lottie animation state as a function that returns its current progress value.
 */
package com.alsanex.lipsync.ui.activity

import com.airbnb.lottie.compose.LottieAnimationState

internal class AnalyzeResultsProgressGetter(
    private val progress: LottieAnimationState
) : () -> Float {
    override fun invoke(): Float {
        return progress.value
    }
}
