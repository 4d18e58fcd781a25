/*
 * Draws a full-width, pill-shaped button with a two-colour horizontal gradient and a white
 * semibold label. Tapping it shows a black ripple and passes true to onAction; when onAction is
 * null, the ripple is the only effect.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.support.rounded

/**
 * As an extension on AnimatedVisibilityScope, it can only be called from inside an
 * AnimatedVisibility content block.
 */
@Composable
internal fun AnimatedVisibilityScope.AnalyzeResultsTryButton(
    onAction: ((Boolean) -> Unit)?
) {
    // The modifier order matters. The 15dp padding comes first, so the side margins lie outside
    // the tap and gradient area. wrapContentSize comes last, so the text is centred within the
    // fixed 45dp-high box.
    Text(
        "立即体验",
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .height(45.dp)
            .fillMaxWidth()
            .rounded(25f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = Color.Black),
                onClick = remember(onAction) {
                    {
                        onAction?.invoke(true)
                    }
                }
            )
            .background(
                brush = Brush.horizontalGradient(
                    arrayListOf(
                        Color(0xFF5DF9E3),
                        Color(0xFF383AFE)
                    )
                ), RoundedCornerShape(25.dp)
            )
            .wrapContentSize(), color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
    )
}
