/*
 * Defines five prebuilt composable lambdas held as JVM fields: three draw one fixed cyan, 14sp,
 * start-aligned hint and two draw nothing. None takes parameters, so each call shows the same
 * content.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * The hint says the AI model style depends on gender and age; the 20sp line height spaces wrapped
 * lines beyond the 14sp glyph size.
 */
@kotlin.jvm.JvmField
internal val genderAgeHint: @Composable () -> Unit =
    {
        Text(
            text = "我将根据您性别、年龄的不同，加载不同风格的AI模型",
            color = Color(color = 0xFF5DF9E3),
            fontSize = 14.sp,
            style =
                TextStyle(
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                ),
        )
    }

/**
 * Styled like the gender hint; only the text differs, about tailoring features to the user's
 * experience.
 */
@kotlin.jvm.JvmField
internal val experienceHint: @Composable () -> Unit =
    {
        Text(
            text = "我将根据您的经验定制不同功能",
            color = Color(color = 0xFF5DF9E3),
            fontSize = 14.sp,
            style =
                TextStyle(
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                ),
        )
    }

/**
 * Same styling, with text about tailoring features to the user's direction.
 */
@kotlin.jvm.JvmField
internal val directionHint: @Composable () -> Unit =
    {
        Text(
            text = "我将根据您的方向定制不同功能",
            color = Color(color = 0xFF5DF9E3),
            fontSize = 14.sp,
            style =
                TextStyle(
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp,
                ),
        )
    }

// Intentionally draws nothing.
@kotlin.jvm.JvmField
internal val emptyContent: @Composable () -> Unit =
    {
    }

// Intentionally draws nothing.
@kotlin.jvm.JvmField
internal val noContent: @Composable () -> Unit =
    {
    }
