package app.player.support;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlelin.container.fragment.web.CysWebViewFragment;

/**
 * Keeps links inside the fragment's WebView, hides the progress bar when a page has loaded and
 * shows the error view when the main page fails.
 */
public final class CysWebViewClient extends WebViewClient {
    public final CysWebViewFragment fragment;

    public CysWebViewClient(CysWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.progressBar != null) {
            fragment.progressBar.setProgress(100);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            fragment.showErrorView(true);
        }
    }
}
