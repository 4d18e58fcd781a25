/*
 * Suspends while sliding a vertical offset animatable to a target over 800 ms with
 * fast-out-slow-in easing.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateOffsetY(offsetY: Animatable<Float, AnimationVector1D>, targetY: Float) {
    // Interrupts any animation already running on this animatable.
    offsetY.animateTo(
        targetValue = targetY,
        animationSpec = tween(durationMillis = 800, easing = FastOutSlowInEasing)
    )
}
