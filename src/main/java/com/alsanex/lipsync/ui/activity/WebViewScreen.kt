package com.alsanex.lipsync.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.ShareInfo
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.dialog.ShareDialog

/**
 * The web view screen: a title bar (back runs [startContent]; a share button when there is a
 * [shareEntity]) over the page at [webUrl].
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(webUrl: String, title: String, shareEntity: ShareInfo?, startContent: () -> Unit) {
    var showShare by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF161719))) {
        TitleToolbar(
            title = title,
            titleColor = Color.White,
            height = 50.dp,
            backgroundColor = Color(0xFF161719),
            onBack = startContent,
            rightIcon = if (shareEntity != null) R.mipmap.ic_share else null,
            onRight = if (shareEntity != null) ({ showShare = true }) else null
        )
        AndroidView(
            modifier = Modifier.fillMaxWidth().weight(1f),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = WebViewClient()
                    loadUrl(webUrl)
                }
            }
        )
    }
    ShareDialog(isDialogOpen = showShare, shareEntity = shareEntity, onDismiss = { showShare = false })
}
