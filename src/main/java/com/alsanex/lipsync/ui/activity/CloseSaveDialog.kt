/*
 * Callback that hides the save dialog by setting its shared flag to false through
 * EditTemplateActivity.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState

internal class CloseSaveDialog(
    private val showSaveDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EditTemplateActivity.setShowSaveDialog(showSaveDialog, false)
    }
}
