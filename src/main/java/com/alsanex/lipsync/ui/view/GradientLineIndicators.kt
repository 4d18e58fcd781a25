package com.alsanex.lipsync.ui.view

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * GradientLineIndicator from two Compose colors, the form its Kotlin callers use.
 */
fun GradientLineIndicator(context: Context, startColor: Color, endColor: Color): GradientLineIndicator =
    GradientLineIndicator(context, startColor.toArgb(), endColor.toArgb())
