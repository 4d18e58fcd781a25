/*
 * Suspends while growing a scale animatable to full size (1f) over 1000 ms with fast-out-slow-in
 * easing.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun animateScaleIn(scale: Animatable<Float, AnimationVector1D>) {
    // Starts from the animatable's current value, not from a fixed zero.
    scale.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing)
    )
}
