/*
 * Constraint lambda that applies nothing to the scope it receives.
 */
package com.alsanex.lipsync.ui.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object EmptyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {}
}
