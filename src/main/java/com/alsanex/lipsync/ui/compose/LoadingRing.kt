/*
 * Draws an endlessly spinning loading arc whose color fades from cyan to transparent along its
 * length. An infinite transition produces the rotation angle, and the Canvas redraws the same arc
 * turned by that angle on each frame. The ring's outer size comes from size, with strokeWidth
 * setting the line thickness.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LoadingRing(
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    strokeWidth: Dp = 2.dp
) {
    // Rotates counter-clockwise: from 360 down to 0 degrees
    val rotation by rememberInfiniteTransition(label = "rotation").animateFloat(
        initialValue = 360f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ), label = "rotation"
    )

    // The sweep gradient starts at 0 degrees (3 o'clock) and runs clockwise from cyan to
    // transparent; it is drawn inside rotate, so the fade turns with the arc.
    val brush = Brush.sweepGradient(
        listOf(
            Color(0xFF5DF9E3),
            Color.Transparent
        )
    )

    Canvas(
        modifier = modifier
            .size(size)
            .padding(strokeWidth / 2) // 给边缘留点空间
    ) {
        // rotate pivots around the canvas center by default, so the ring spins in place.
        rotate(rotation) {
            // Starting at 10 and sweeping 340 degrees leaves a 20-degree gap around 0 degrees,
            // where the gradient jumps from transparent back to cyan, so the seam is never drawn.
            drawArc(
                brush = brush,
                startAngle = 10f,
                sweepAngle = 340f,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}
