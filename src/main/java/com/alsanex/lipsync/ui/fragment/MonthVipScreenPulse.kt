/*
 * Runs a looping pulse on a scale animatable that stops only when the calling coroutine is
 * cancelled.
 */
package com.alsanex.lipsync.ui.fragment

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

// Pulses the scale between 1.06 and 0.94
internal suspend fun animatePulse(scale: Animatable<Float, AnimationVector1D>) {
    // Int.MAX_VALUE repeats act as an endless loop, and one cycle takes 700 + 760 = 1460 ms.
    repeat(Int.MAX_VALUE) {
        scale.animateTo(1.06f, animationSpec = tween(durationMillis = 700, easing = FastOutLinearInEasing))
        scale.animateTo(0.94f, animationSpec = tween(durationMillis = 760, easing = LinearOutSlowInEasing))
    }
}
