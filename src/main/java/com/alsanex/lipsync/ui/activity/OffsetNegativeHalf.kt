/*
 * Maps a value to minus half of itself, truncated toward zero. For example, 120 gives -60 and 7
 * gives -3.
 */
package com.alsanex.lipsync.ui.activity

internal object OffsetNegativeHalf : (Int) -> Int {
    override fun invoke(value: Int): Int = -value / 2
}
