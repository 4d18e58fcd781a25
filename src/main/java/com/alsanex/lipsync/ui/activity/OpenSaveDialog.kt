/*
 * Callback that shows the save dialog by setting its shared flag to true through
 * EditTemplateActivity.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState

internal class OpenSaveDialog(
    private val showSaveDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EditTemplateActivity.setShowSaveDialog(showSaveDialog, true)
    }
}
