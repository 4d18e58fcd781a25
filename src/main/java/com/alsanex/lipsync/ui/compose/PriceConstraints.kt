package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The "专享价" label: 20 dp in from the background's start, 12 dp above its bottom.
 */
internal class PriceConstraints(
    private val bgId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(bgId.start, 20.dp)
        scope.bottom.linkTo(bgId.bottom, 12.dp)
    }
}
