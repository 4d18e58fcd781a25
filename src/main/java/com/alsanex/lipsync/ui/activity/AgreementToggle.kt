/*
 * Adapts a checked-state callback so that each new value is written straight into the shared
 * agreement state.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState

private class AgreementToggle(
    private val agreement: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        agreement.value = checked
    }
}
