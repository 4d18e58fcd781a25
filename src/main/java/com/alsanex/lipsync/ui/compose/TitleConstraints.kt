package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The discount title: 20 dp in from the background's start, 12 dp below its top.
 */
internal class TitleConstraints(
    private val bgId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(bgId.start, 20.dp)
        scope.top.linkTo(bgId.top, 12.dp)
    }
}
