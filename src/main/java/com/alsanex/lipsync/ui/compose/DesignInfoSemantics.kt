/*
 * Sets the measurer as the layout's designInfoProvider semantics property, so anything reading
 * that key can query the measurer.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/** Semantics of an inline ConstraintLayout (library internals, hence the suppression). */
private class DesignInfoSemantics(
    private val measurer: Measurer2
   ) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Each invocation assigns the same measurer to the receiver.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
