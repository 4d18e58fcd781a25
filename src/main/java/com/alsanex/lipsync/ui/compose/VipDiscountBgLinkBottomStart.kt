/*
 * Pins a constrained element inside the bottom-start corner of the referenced background.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class VipDiscountBgLinkBottomStart(val bgId: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        // Insets it 16 dp up from the bottom edge and 24 dp in from the start edge.
        constrainAs.bottom.linkTo(bgId.bottom, margin = 16.dp)
        constrainAs.start.linkTo(bgId.start, margin = 24.dp)
    }
}
