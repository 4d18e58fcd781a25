/*
 * Holds one prebuilt composable lambda that draws light grey 15sp prompt text asking for the
 * script a digital avatar should speak.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@kotlin.jvm.JvmField
internal val subtitlesInputPlaceholder: @Composable () -> Unit =
    {
        Text(
            text = "请输入您需要数字形象口播的文案",
            color = Color(color = 0xFF999999),
            fontSize = 15.sp,
        )
    }
