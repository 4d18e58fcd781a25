/*
 * Requests a new layout pass when helpers change. Flipping the boolean always changes its value,
 * which invalidates ConstraintMeasurePolicy, since it reads the state; knownDirty makes the
 * constraint set reapply.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** Helper-change action of an inline ConstraintLayout (library internals, hence the suppression). */
internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
