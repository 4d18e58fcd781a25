package com.alsanex.lipsync.ui.ext

import android.content.res.Resources

/**
 * dp to px with the screen density; Java calls these as NumberKt.dpToPx.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Float = dp.dpToPx()
