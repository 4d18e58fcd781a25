package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The price badge: at the background's end, centred between its top and bottom with 8 dp each.
 */
internal class BadgeConstraints(
    private val bgId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(bgId.end)
        scope.top.linkTo(bgId.top, 8.dp)
        scope.bottom.linkTo(bgId.bottom, 8.dp)
    }
}
