/*
 * Animates progressAnim toward 1 in 20 steps, capped at 1. Each step aims at the next twentieth
 * plus up to 5% extra of the gap from the previous value. It then settles at 1 over 300 ms and
 * calls onAction with true.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlin.random.Random

internal suspend fun conclusionProgressAnimation(
    isVisible: Boolean,
    progressAnim: Animatable<Float, AnimationVector1D>,
    onAction: ((Boolean) -> Unit)?,
    randomDuration: Int
) {
    if (!isVisible) {
        return
    }

    var previous = 0f

    val step = 20

    for (i in 0 until step) {

        val noise = Random.nextFloat() * 0.05f

        // Move towards the next step's share, overshooting it by up to 5%
        val targetRaw = (noise + 1f) * ((i + 1).toFloat() / step - previous) + previous

        val targetFinal = targetRaw.coerceAtMost(1f)

        // The first step jumps instantly. The remaining steps share randomDuration by integer
        // division; for example, 3000 gives 150 ms each.
        val duration =
            if (i == 0) 0 else randomDuration / step

        progressAnim.animateTo(
            targetFinal,
            tween(duration, easing = LinearEasing)
        )

        previous = targetFinal
    }

    progressAnim.animateTo(1f, tween(300))

    onAction?.invoke(true)
}
