package com.alsanex.lipsync.utils

import android.content.Context
import android.content.Intent
import android.app.Activity
import com.alsanex.lipsync.ui.activity.WebViewActivity

/**
 * Opens a page in the app's web view screen.
 */
object WebViewUtil {
    fun startWebView(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("web_url", url)
            .putExtra("web_title", title)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
