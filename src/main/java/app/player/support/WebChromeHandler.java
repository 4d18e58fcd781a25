/*
 * Chrome client tied to one web-view fragment. Page load progress drives the fragment's progress
 * bar, and the page title is shown in its title bar unless the fragment has a fixed title.
 */
package app.player.support;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanlelin.container.fragment.web.CysWebViewFragment;
import com.lanlelin.widget.view.titlebar.CysTitleBar;

public final class WebChromeHandler extends WebChromeClient {
    public final CysWebViewFragment fragment;

    public WebChromeHandler(CysWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Progress is copied as it comes, so the bar should use the 0 to 100 range that WebView
        // reports.
        this.fragment.progressBar.setProgress(progress);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        // A fixed title on the fragment takes precedence over the page title.
        if (TextUtils.isEmpty(this.fragment.title) && !TextUtils.isEmpty(title)) {
            CysTitleBar cysTitleBar = this.fragment.titleBar;
            // When the title bar is absent, the page title is dropped.
            if (cysTitleBar != null) {
                cysTitleBar.setTitleText(title);
            }
        }
    }
}
