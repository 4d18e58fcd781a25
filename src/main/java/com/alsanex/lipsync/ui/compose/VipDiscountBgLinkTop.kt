/*
 * Attaches a constrained element flush to the top edge of the referenced background, with no
 * margins.
 */
package com.alsanex.lipsync.ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class VipDiscountBgLinkTop(val bgId: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(bgId.top)
        // Linking both start and end centers it horizontally at the default bias.
        constrainAs.start.linkTo(bgId.start)
        constrainAs.end.linkTo(bgId.end)
    }
}
