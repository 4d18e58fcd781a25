package app.player.support

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Clips to rounded corners of [radius] dp, so backgrounds, borders and click ripples drawn after
 * it stay inside the rounded shape.
 */
fun Modifier.rounded(radius: Float): Modifier = clip(RoundedCornerShape(radius.dp))
