/*
 * Places a composable 25 dp above the bottom of bgId and centres it horizontally by linking its
 * start and end edges to bgId's edges.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomConstraints(
    private val bgId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(bgId.bottom, 25.dp)
        scope.start.linkTo(bgId.start)
        scope.end.linkTo(bgId.end)
    }
}
