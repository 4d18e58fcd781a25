/*
 * Publishes the measurer as the design info provider in the layout's semantics.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

internal class VipCouponSemantics(
    private val measurer: Measurer2
) {

    operator fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Replaces any provider already set on this receiver.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
