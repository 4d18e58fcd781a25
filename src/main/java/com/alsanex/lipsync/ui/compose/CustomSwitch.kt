/*
 * Draws a pill-shaped toggle: a white circular thumb slides between the two ends, and the
 * background swaps between two brushes, both following isChecked. The switch keeps no state of its
 * own. A tap only reports the negated value through onCheckedChange, so it moves only when the
 * caller passes the new isChecked back in.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * With the defaults the thumb is 23 - 3 = 20dp, leaving a 1.5dp gap above and below, the same
 * inset used at each horizontal end.
 */
@Composable
fun CustomSwitch(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
   width: Dp = 38.dp,
    height: Dp = 23.dp,
    thumbSize: Dp = height - 3.dp,
    checkedBrush: Brush = Brush.linearGradient(
        listOf(
            Color(0xFF5DF9E3),
            Color(0xFF383AFE)
        )
    ),
    uncheckedBrush: Brush = SolidColor(Color(0xFFEEEEEE))
) {
    // The checked target is the far edge minus the thumb and the inset, which with the defaults is
    // 38 - 20 - 1.5 = 16.5dp; unchecked rests at 1.5dp, and each change glides over 200 ms.
    val thumbOffset by animateDpAsState(
        targetValue = if (isChecked) width - thumbSize - 1.5.dp else 1.5.dp,
        animationSpec = tween(200),
        label = "thumbOffset"
    )
    
    // Brushes cannot be interpolated, so the converter only switches between values
    val backgroundBrush by animateValueAsState(
        targetValue = if (isChecked) checkedBrush else uncheckedBrush,
        typeConverter = TwoWayConverter(
            convertToVector = { AnimationVector1D(0f) },
            convertFromVector = { uncheckedBrush }
        ),
        label = "backgroundBrush"
    )
    
    // Remembered so one source survives recomposition; with indication null, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    
    // The 50 percent corner shape clips the background brush into a pill.
    Box(
        modifier = modifier
            .size(width, height)
            .clip(RoundedCornerShape(50))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onCheckedChange(!isChecked) }
            )
            .background(brush = backgroundBrush),
        contentAlignment = Alignment.TopStart
    ) {
        // CenterStart centres the thumb vertically, and the lambda offset rounds the animated Dp
        // to whole pixels at placement.
        Box(
            modifier = Modifier
                .size(thumbSize)
                .align(Alignment.CenterStart)
                .offset { IntOffset(thumbOffset.roundToPx(), 0) }
                .background(
                    color = Color.White,
                    shape = CircleShape
                )
        )
    }
}
