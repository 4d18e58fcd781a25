/*
 * A callback that sets entry index of states to true; an index outside the list throws.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class AnalyzeResultsMarkChecked(
    private val states: SnapshotStateList<Boolean>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        states[index] = true
    }
}
