package com.alsanex.lipsync.ui.compose

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * After a short pause, steps the shown price down from the old to the new value in ten ticks.
 */
private suspend fun animatePriceCountdown(oldPrice: Int, newPrice: Int, hundredsTens: MutableIntState) {
    delay(700L)
    // Integer division drops the last digit, e.g. 299 to 199 ticks 28, 27 … 19.
    val oldMajor = oldPrice / 10
    val newMajor = newPrice / 10
    val step = (oldMajor - newMajor).toFloat() / 10f
    repeat(10) { index ->
        val stepValue = (oldMajor - ((index + 1) * step)).toInt()
        hundredsTens.intValue = stepValue
        // Pauses grow from 10 ms to 190 ms, so the count slows.
        delay(index * 20L + 10L)
    }
    // Truncated float steps may miss the target; this pins the exact end.
    hundredsTens.intValue = newMajor
}
