/*
 * Draws a loading spinner of eight dots placed around a ring, each one shrinking and fading and
 * then recovering in turn. A single infinite transition drives two float animations per dot, scale
 * and alpha. Both use the same 1000 ms keyframe cycle and the same staggered start delay, so the
 * dip appears to travel around the ring. Dot positions are worked out in pixels from the box's max
 * constraints, and each dot is a small Canvas offset to its place.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

@Composable
fun BallSpinFadeLoader(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    radius: Dp = 3.dp,
) {
    val animationTransition = rememberInfiniteTransition("")

    // Eight balls, evenly spaced around the circle
    val positions = (0 until 8).map { it * 45f }

    val density = LocalDensity.current
    BoxWithConstraints(modifier) {
        val centerX = constraints.maxWidth / 2f
        val centerY = constraints.maxHeight / 2f
        // The ring radius is half the shorter side minus one dot radius, so the dots stay inside
        // the box. For example, a 100x60 px box with a 3 dp dot at density 2 gives 30 - 6 = 24 px.
        val circleRadius = min(constraints.maxWidth, constraints.maxHeight) / 2f - with(density) {
            radius.toPx()
        }
        positions.forEachIndexed { index, degree ->
            val singleLoadingDuration = 1000L
            // Each ball starts its cycle a bit later than the previous one
            val positionOffset = index * 120L
            // Delays run from 0 ms to 840 ms, all within one 1000 ms cycle, so neighbouring dots
            // are 120 ms out of phase.
            val startOffset = positionOffset.toInt()

            val initialScale = 1f
            val finalScale = 1f
            // The initial and target values are both 1, so the keyframes alone shape the value: 1
            // at 0 ms, down to 0.4 at 300 ms, back to 1 at 600 ms, then held until 1000 ms.
            val scale by animationTransition.animateFloat(
                initialValue = initialScale,
                targetValue = finalScale,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        this.durationMillis = singleLoadingDuration.toInt()
                        val startAt = (singleLoadingDuration * 0.3F).toInt()
                        val endAt = (singleLoadingDuration * 0.6F).toInt()
                        val partialScale = 0.4f
                        partialScale at startAt
                        finalScale at endAt
                    },
                    initialStartOffset = StartOffset(startOffset)
                ),
                label = ""
            )

            val initialAlpha = 1f
            val finalAlpha = 1f
            // Same timing as the scale, but the value dips to 0.3 opacity at 300 ms.
            val alpha by animationTransition.animateFloat(
                initialValue = initialAlpha,
                targetValue = finalAlpha,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        this.durationMillis = singleLoadingDuration.toInt()
                        val startAt = (singleLoadingDuration * 0.3F).toInt()
                        val endAt = (singleLoadingDuration * 0.6F).toInt()
                        val partialAlpha = 0.3f
                        partialAlpha at startAt
                        finalAlpha at endAt
                    },
                    initialStartOffset = StartOffset(startOffset)
                ),
                label = ""
            )

            // 0 degrees points right, and angles grow clockwise because screen y increases
            // downward.
            val angle = Math.toRadians(degree.toDouble())
            val x = centerX + circleRadius * cos(angle).toFloat()
            val y = centerY + circleRadius * sin(angle).toFloat()
            // Subtracting the radius places the dot's centre, not its top-left corner, on (x, y).
            // The size is the dot's full diameter.
            val caster = with(density) {
                Modifier
                    .offset(
                        x = x.toDp() - radius,
                        y = y.toDp() - radius
                    )
                    .size(radius * 2F)
            }
            Canvas(modifier = caster) {
                // The circle is centred in its canvas, so the scale shrinks it in place. At 0.4, a
                // 3 dp dot is drawn at 1.2 dp.
                drawCircle(
                    color = color.copy(alpha = alpha),
                    radius = radius.toPx() * scale
                )
            }
        }
    }
}
