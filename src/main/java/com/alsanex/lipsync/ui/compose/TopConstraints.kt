/*
 * Places a composable 98 dp below the top of bgId and centres it horizontally by linking its start
 * and end edges to bgId's edges.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopConstraints(
    private val bgId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(bgId.top, 98.dp)
        scope.start.linkTo(bgId.start)
        scope.end.linkTo(bgId.end)
    }
}
