package com.alsanex.lipsync.ui.activity

import androidx.constraintlayout.compose.ConstrainScope

/**
 * The digital human's cover fills the preview area, centred on all four sides.
 */
internal object DigitalImageConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
