/*
 * Picks a Material 3 color scheme and wraps the given content in MaterialTheme with it and the app
 * typography. On Android 12 (API 31, `S`) and later, with `dynamicColor` on, the system's dynamic
 * light or dark scheme is used. Otherwise one of the two fixed schemes below is chosen by
 * `darkTheme`.
 */
package com.alsanex.lipsync.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Fixed schemes set only primary, secondary and tertiary; every other color role keeps the
 * Material 3 default for that mode.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(ColorKt.getPurple80().toULong()),
    secondary = Color(ColorKt.getPurpleGrey80().toULong()),
    tertiary = Color(ColorKt.getPink80().toULong())
)

private val LightColorScheme = lightColorScheme(
    primary = Color(ColorKt.getPurple40().toULong()),
    secondary = Color(ColorKt.getPurpleGrey40().toULong()),
    tertiary = Color(ColorKt.getPink40().toULong())
)

@Composable
fun LipsyncTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // The SDK check sits in the first branch, so on older devices `dynamicColor = true` falls
        // through to the fixed schemes. `LocalContext` is only read when the dynamic schemes need
        // it.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = TypeKt.getTypography(),
        content = content
    )
}
