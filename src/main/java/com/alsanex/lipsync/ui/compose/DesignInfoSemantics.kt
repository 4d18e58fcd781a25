package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics(
    private val measurer: Measurer2
   ) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Exposes the measurer through semantics, so tooling can query layout design info.
        receiver.designInfoProvider = measurer
    }
}
