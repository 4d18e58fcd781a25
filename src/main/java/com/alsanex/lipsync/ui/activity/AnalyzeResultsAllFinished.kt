/*
 * Sets allFinished to true when the list is empty or every entry is true; otherwise leaves it
 * untouched, so it never resets to false.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal fun analyzeResultsAllFinished(
    states: SnapshotStateList<Boolean>,
    allFinished: MutableState<Boolean>
) {
    if (states.isEmpty()) {
        allFinished.value = true
        return
    }
    for (it in states) {
        if (!it) {
            return
        }
    }
    allFinished.value = true
}
