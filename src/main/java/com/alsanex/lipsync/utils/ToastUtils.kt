package com.alsanex.lipsync.utils

import android.view.LayoutInflater
import android.widget.Toast
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.databinding.LayoutCustomToastBinding

/** Toasts in the app's own toast layout; blank messages are not shown. */
object ToastUtils {
    fun showToastShort(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    fun showToastLong(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, duration: Int) {
        if (msg.isNullOrBlank()) return
        val app = AppApplication().application ?: return
        val binding = LayoutCustomToastBinding.inflate(LayoutInflater.from(app))
        binding.toastTip.text = msg
        @Suppress("DEPRECATION")
        Toast(app).apply {
            view = binding.root
            this.duration = duration
        }.show()
    }
}
