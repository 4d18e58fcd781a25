/*
 * Draws a round checkbox whose border fades away when checked while the fill switches to a solid
 * colour and a thick check mark fades in on top. The checked value is never stored here: a click
 * only reports the negated value through the callback, so the caller must pass that new value back
 * in as checked. When no callback is given, the circle only displays the value and does not
 * respond to clicks.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircularCheckbox(
    checked: Boolean,
    enabled: Boolean = true,
    border: Color = Color(0xFFFFFFFF).copy(alpha = 0.4f),
    checkedBackgroundColor: Color = Color(0xFF5DF9E3),
    size: Dp = 20.dp,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // The border fades to transparent when checked so that only the fill shows, but the background
    // colour itself is not animated and switches at once.
    val borderColor by animateColorAsState(
        targetValue = if (checked) Color.Transparent else border,
        label = "borderColor"
    )
    // Size, border and background are always applied, and the optional click modifier is chained
    // after them so that it covers the whole circle.
    val baseModifier = Modifier
        .size(size)
        .border(1.dp, borderColor, CircleShape)
        .background(if (checked) checkedBackgroundColor else Color.Transparent, CircleShape)
    var modifier: Modifier = Modifier
    if (onCheckedChange != null) {
        val interaction = remember { MutableInteractionSource() }
        // Keyed on checked so the lambda is rebuilt after each flip; without that key it would
        // keep sending the old negation, for example reporting true again after checked has
        // already become true.
        val onClick = remember(onCheckedChange, checked) { {
            onCheckedChange(!checked)
        } }
        // With enabled || checked, a disabled box that is checked can still be clicked to uncheck
        // it, but an unchecked disabled box cannot be checked; indication null removes the ripple.
        modifier = Modifier.clickable (
            interactionSource = interaction,
            indication = null,
            enabled = enabled || checked,
            onClick = onClick
        )
    }

    // The icon exists only while checked, so this fade shows only as the mark appears; on uncheck
    // the icon is removed at once.
    val iconAlpha by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        label = ""
    )

    val chekIcon = ImageVector.Builder(
        name = "ThickCheckIcon",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Commande SVG : M 6 12 L 10 16 L 18 8
        addPath(
            pathData = PathBuilder()
                .moveTo(6f, 12f)      // Point de départ (Start)
                .lineTo(10f, 16f)     // Descente (le crochet)
                .lineTo(18f, 8f)      // Remontée (la pointe)
                .nodes,
            fill = null,
            // Propriétés de trait "épais"
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 2.5f,         // Trait épais
            strokeLineCap = StrokeCap.Round,   // Bouts renflés
            strokeLineJoin = StrokeJoin.Round  // Pointe arrondie
        )
    }.build()


    Box(
        modifier = baseModifier
            .then(modifier)
            .animateContentSize(),
        contentAlignment = Alignment.Center,
        content = {
            if (checked) {
                // The icon is drawn at 90% of the circle's size.
                Icon(
                    imageVector = chekIcon,
                    contentDescription = "Checked",
                    modifier = Modifier
                        .size(size * 0.9f)
                        .alpha(iconAlpha),
                    tint = Color.Black
                )
            }
        }
    )

}
