/*
 * Animates a scale value back to 0 over 800 ms with fast-out-slow-in easing, suspending the caller
 * until the animation finishes.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun resetScaleAnimation(scale: Animatable<Float, AnimationVector1D>) =
    scale.animateTo(
        0f,
        animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
