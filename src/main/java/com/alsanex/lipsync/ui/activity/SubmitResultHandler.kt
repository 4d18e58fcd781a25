/*
 * Handles a submit result. On code 1 it shows a fixed toast and opens MainActivity with tabIndex
 * 1. CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and delivers the
 * intent to it. Other codes toast the message.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Intent

internal class SubmitResultHandler(
    private val activity: EditTemplateActivity
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        if (code == 1) {
            activity.showToast("制作提交成功")
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("tabIndex", 1)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            activity.startActivity(intent)
        } else {
            activity.showToast(message)
        }
    }
}
