/*
 * Hides the agreement dialog by writing false into its shared visibility state.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState

private class DismissAgreementDialog(
    private val showAgreementDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAgreementDialog.value = false
    }
}
