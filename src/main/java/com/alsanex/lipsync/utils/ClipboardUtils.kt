/*
 * Copies plain text into the system clipboard under the given label and shows a short toast, but
 * does nothing when the clipboard service cannot be obtained.
 */
package com.alsanex.lipsync.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    fun copyToClipboard(context: Context, label: String = "Copied Text", text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard != null) {
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToastShort("复制成功")
        }
    }
}
