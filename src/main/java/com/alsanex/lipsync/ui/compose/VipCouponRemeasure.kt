/*
 * Requests a new measure pass by flipping the boolean that VipCouponMeasurePolicy reads and
 * marking the constraint set dirty.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class VipCouponRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) {
    operator fun invoke() {
        // Negating always yields a different value, so each call changes the state: true becomes
        // false and back.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
