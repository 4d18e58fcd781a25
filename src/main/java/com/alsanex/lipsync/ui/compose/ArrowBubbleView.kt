/*
 * Draws a speech-bubble background behind any composable content: a rounded rectangle with a
 * triangular pointer on its left edge, filled with a horizontal gradient. The outer Box takes its
 * size from the padded content, the Canvas stretches to that size and traces the outline, and the
 * inner Box holds the content. The pointer and corner sizes drive both the drawing and the
 * padding.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
fun ArrowBubbleView(
    modifier: Modifier = Modifier,
    colors: List<Color> = listOf(
        Color(0xFF5df9e3).copy(alpha = 0.2f),
        Color(0xFF383afe).copy(alpha = 0.2f),
    ),
    content: @Composable () -> Unit,
) {
    // arrowWidth is also added to the start padding below, so content stays clear of the pointer.
    val arrowWidth = 7.dp
    val arrowHeight = 13.dp
    val cornerRadius = 10.dp
    val paddingVertical = 10.dp
    val paddingHorizontal = 15.dp

    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize lets the canvas fill whatever size the padded content gives the Box
        // without adding to that size.
        Canvas(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer { this.clip = false },
        ) {
            val pw = arrowWidth.toPx()
            val ph = arrowHeight.toPx()
            val r = cornerRadius.toPx()
            val w = size.width
            val h = size.height
            val midY = h / 2f

            // Rounded rectangle with a triangular arrow on the left edge, vertically centred
            val path = Path().apply {
                // The body starts at x = pw rather than 0, because the strip from 0 to pw holds
                // only the pointer. The outline runs clockwise: top edge, then the right corners,
                // bottom edge, bottom-left corner, pointer and top-left corner.
                moveTo(pw + r, 0f)
                lineTo(w - r, 0f)
                arcTo(
                    rect = Rect(w - r * 2, 0f, w, r * 2),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(w, h - r)
                arcTo(
                    rect = Rect(w - r * 2, h - r * 2, w, h),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(pw + r, h)
                arcTo(
                    rect = Rect(pw, h - r * 2, pw + r * 2, h),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // At density 1 with h = 60, the pointer base runs from y = 36.5 up to 23.5 along x
                // = 7, with the tip at (0, 30).
                lineTo(pw, midY + ph / 2f)
                lineTo(0f, midY)
                lineTo(pw, midY - ph / 2f)
                arcTo(
                    rect = Rect(pw, 0f, pw + r * 2, r * 2),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                close()
            }

            // The gradient spans the full width, so the first colour begins at the pointer tip.
            drawPath(
                path = path,
                brush = Brush.horizontalGradient(
                    colors = colors,
                    startX = 0f,
                    endX = w,
                ),
            )
        }

        // At 22dp (7 + 15), the start padding clears both the pointer and the bubble's inner
        // margin.
        Box(
            modifier = Modifier.padding(
                start = arrowWidth + paddingHorizontal,
                top = paddingVertical,
                end = paddingHorizontal,
                bottom = paddingVertical,
            ),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
    }
}
