/*
 * Draws a rounded horizontal bar: a full-width track with a coloured fill stacked over it, sized
 * by the caller's modifier. Both layers share the height and the 3dp corner radius, which is half
 * the default 6dp height, so the ends stay round and the fill lines up with the track.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalProgressBar(
    progress: Float, 
    modifier: Modifier = Modifier,
    height: Dp = 6.dp,
    progressColor: Color = Color(0xFF5DF9E3),
    backgroundColor: Color = Color.White.copy(alpha = 0.7f)
) {
    // Children start at the start edge, so the fill grows from there; progress is a width
    // fraction, e.g. 0.25 covers a quarter, and the fill draws over the track because it comes
    // later.
    Box (
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // Background
        Box (
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(3.dp))
                .background(backgroundColor)
        )
        
        // Progress
        Box (
            modifier = Modifier
                .fillMaxWidth(progress)
                .height(height)
                .clip(RoundedCornerShape(3.dp))
                .background(progressColor)
        )
    }
}
