/*
 * Handles a save result by hiding the save dialog first. On code 1 it shows a fixed toast and
 * finishes the activity; any other code toasts the given message.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState

internal class SaveResultHandler(
    private val activity: EditTemplateActivity,
    private val showSaveDialog: MutableState<Boolean>
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        EditTemplateActivity.setShowSaveDialog(showSaveDialog, false)
        if (code == 1) {
            activity.showToast("草稿保存成功")
            activity.finish()
        } else {
            activity.showToast(message)
        }
    }
}
