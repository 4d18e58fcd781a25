/*
 * Suspends while sliding a horizontal offset animatable to a target over 800 ms with
 * fast-out-slow-in easing.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateOffsetX(offsetX: Animatable<Float, AnimationVector1D>, targetX: Float) {
    // Interrupts any animation already running on this animatable.
    offsetX.animateTo(
        targetValue = targetX,
        animationSpec = tween(durationMillis = 800, easing = FastOutSlowInEasing)
    )
}
