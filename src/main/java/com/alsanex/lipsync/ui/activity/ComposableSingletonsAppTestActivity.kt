/*
 * Keeps one prebuilt composable lambda, stored as a JVM field, that draws fixed prompt text asking
 * the user to enter a URL.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The 0xFF alpha byte makes the grey fully opaque.
 */
@kotlin.jvm.JvmField
internal val urlInputPlaceholder: @Composable () -> Unit =
    {
        Text(
            text = "请输入Url",
            color = Color(color = 0xFF444444),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
