package com.alsanex.lipsync.ui.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The subtitle line sits 15dp above the preview's bottom and spans the cover's width less 6dp on
 * each side.
 */
internal class DigitalLabelConstraint(
    private val digitalImage: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom, margin = 15.dp)
            start.linkTo(digitalImage.start, margin = 6.dp)
            end.linkTo(digitalImage.end, margin = 6.dp)
            width = Dimension.fillToConstraints
        }
    }
}
