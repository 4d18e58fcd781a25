/*
 * Opens a web page screen. The URL and title come from intent extras, but an optional ShareInfo
 * parcel can override them. The activity passes the URL, title and share info to WebViewScreen,
 * whose startContent callback closes the activity.
 */
package com.alsanex.lipsync.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import com.alsanex.lipsync.entity.ShareInfo

/**
 * 固定组件UI:
 *      顶部：标题栏
 *      底部：webView
 * 实现功能:
 *      1. 加载网页
 *
 * @className:WebViewActivity
 *
 */
class WebViewActivity : BaseActivity() {
    /**
     * Replaced in onCreate by the "share_entity" parcel, and becomes null when that extra is
     * absent.
     */
    var shareEntity: ShareInfo? = ShareInfo()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both default to empty strings when the extras are missing.
        var url = intent.getStringExtra("web_url") ?: ""
        var title = intent.getStringExtra("web_title") ?: ""
        shareEntity = IntentCompat.getParcelableExtra(
            intent,
            "share_entity",
            ShareInfo::class.java
        )
        // When a ShareInfo parcel is present, its appUrl and title take priority over the plain
        // extras.
        shareEntity?.apply {
            shareType = 1
            url = appUrl.toString()
            title = this.title.toString()
        }
        shareEntity?.apply {
            shareType = 1
        }
        // Composed with the values as they stand after the overrides above.
        setContent {
            WebViewScreen(webUrl = url,
                title = title,
                shareEntity = shareEntity, startContent = { finish() })
        }
    }
}
