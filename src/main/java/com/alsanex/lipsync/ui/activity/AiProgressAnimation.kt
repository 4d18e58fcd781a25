/*
 * Fakes progress in a coroutine: after a random start delay it picks a random duration, writes a
 * jittered, never-falling share of elapsed time into progress every 60–180 ms, and at the end sets
 * 100, marks isDone and calls onFinish once.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.sin
import kotlin.random.Random

internal suspend fun aiProgressAnimation(
    isVisible: Boolean,
    delayStart: Long,
    onFinish: () -> Unit,
    progress: MutableFloatState,
    isDone: MutableState<Boolean>
) {
    if (!isVisible) {
        return
    }

    val initialDelay =
        (delayStart + (0L..1500L).random(Random))

    delay(initialDelay)

    val duration = (2500L..7000L).random(Random)

    val startTime = System.currentTimeMillis()

    while (true) {
        if (System.currentTimeMillis() - startTime >= duration) {

            progress.floatValue = 100f

            isDone.value = true

            onFinish()

            break
        }

        val elapsed = System.currentTimeMillis() - startTime

        val currentProgress =
            (elapsed.toFloat() / duration) * 100

        // Elapsed is read again after the loop check, so it can pass duration. Example: duration
        // 5000 and elapsed 2500 give 50; noise 1.02 and a wave near -0.1 then give about 50.9.
        val target = if (currentProgress > 100f) 100f else currentProgress

        val noise = 0.95f + Math.random().toFloat() * 0.1f

        val wave = sin(elapsed.toFloat() / 400f) * 3f

        // Jittered value, never below the progress already shown
        val finalProgress =
            (target * noise + wave).coerceIn(
                progress.floatValue,
                100f
            )

        progress.floatValue = finalProgress

        val step = (60L..180L).random(Random)

        delay(step)
    }
}
