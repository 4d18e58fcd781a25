package com.alsanex.lipsync.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * The window's size in pixels, as later Compose versions give it through WindowInfo.containerSize;
 * the Compose UI on the class path (1.7) lacks that member, so it is read from the configuration.
 */
internal val WindowInfo.containerSize: IntSize
    @Composable get() {
        val configuration = LocalConfiguration.current
        return with(LocalDensity.current) {
            IntSize(configuration.screenWidthDp.dp.roundToPx(), configuration.screenHeightDp.dp.roundToPx())
        }
    }
