@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Publishes an inline ConstraintLayout's constraint sets (library internals, hence the suppression). */
internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val new = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later sets are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = new
            // Start and end share one instance until a later set arrives.
            end.value = start.value
        } else {
            // trySend never suspends; a full or closed channel silently drops this set.
            channel.trySend(new)
        }
    }
}
