/*
 * Moves a vertical offset Animatable to the target value over 800 ms with fast-out-slow-in easing.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * The call suspends until the tween ends, so code after it runs once the move is complete.
 */
internal suspend fun animateOffsetY(offsetY: Animatable<Float, AnimationVector1D>, targetY: Float) =
    offsetY.animateTo(
        targetY,
        animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
