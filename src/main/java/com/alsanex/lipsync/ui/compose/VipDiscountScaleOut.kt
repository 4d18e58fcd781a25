/*
 * Suspends while shrinking a scale animatable to zero over 800 ms with fast-out-slow-in easing.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateScaleOut(scale: Animatable<Float, AnimationVector1D>) {
    // Starts from the current scale, so an interrupted scale-in shrinks from wherever it stopped.
    scale.animateTo(
        targetValue = 0f,
        animationSpec = tween(durationMillis = 800, easing = FastOutSlowInEasing)
    )
}
