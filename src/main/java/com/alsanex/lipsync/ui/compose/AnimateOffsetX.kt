/*
 * Moves a horizontal offset Animatable to the target value over 800 ms with fast-out-slow-in
 * easing.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * The call suspends until the tween ends, so code after it runs once the move is complete.
 */
internal suspend fun animateOffsetX(offsetX: Animatable<Float, AnimationVector1D>, targetX: Float) =
    offsetX.animateTo(
        targetX,
        animationSpec = tween(
            durationMillis = 800,
            easing = FastOutSlowInEasing
        )
    )
