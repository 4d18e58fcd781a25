/*
 * Pins a constrained element inside the bottom-end corner of the referenced background.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class VipDiscountBgLinkBottomEnd(val bgId: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        // Insets it 8 dp up from the bottom edge and 5 dp in from the end edge.
        constrainAs.bottom.linkTo(bgId.bottom, margin = 8.dp)
        constrainAs.end.linkTo(bgId.end, margin = 5.dp)
    }
}
