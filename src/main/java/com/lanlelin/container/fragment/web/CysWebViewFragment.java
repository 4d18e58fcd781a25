/*
 * Shows one web page in a WebView, with a title bar, a progress bar and an error panel.
 * onHandleArguments reads the page URL, the title and a share flag from the arguments.
 * onInitializeView then finds the views, inflates the WebView and inserts it into webViewParent.
 * onActivityCreated, which runs after the view exists, configures the WebView and loads the URL.
 * Back presses walk the page history, pause and resume are forwarded to the WebView, and onDestroy
 * detaches and destroys it, leaving the webView field null.
 */
package com.lanlelin.container.fragment.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanlelin.container.R;
import com.lanlelin.container.fragment.CysBaseFragment;
import com.lanlelin.widget.loading.CysWebProgressBar;
import com.lanlelin.widget.view.titlebar.CysTitleBar;

import app.player.support.ActionClickListener;
import app.player.support.AppContextHolder;
import app.player.support.CysWebViewClient;
import app.player.support.NetworkUtils;
import app.player.support.PrefixConfirmListener;
import app.player.support.ViewUtils2;
import app.player.support.WebChromeHandler;

import java.util.Collections;
import java.util.List;

/**
 * 最简单的 WebView
 */
public class CysWebViewFragment extends CysBaseFragment {

    public String title;
    public FrameLayout webViewParent;
    public Button retryButton;
    public View errorLayout, statusBarView;

    public String url;
    public String pageTitle;
    public boolean showShare;
    public CysTitleBar titleBar;
    public WebView webView;
    public CysWebProgressBar progressBar;
    public TextView errorMessageView;

    /**
     * 设置WebView属性并加载页面
     */
    public final void initWebSettings() {
        // Does nothing if inflation failed in onInitializeView, because webView is then null.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            String ua = webView.getSettings().getUserAgentString();
            // Appends an app marker to the default user agent so pages can recognise requests from
            // this container.
            webView.getSettings().setUserAgentString(ua + ";chif_android_app");
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setHorizontalScrollBarEnabled(false);

            // 设置 缓存路径
            String cacheDirPath = "";
            Context appContext = AppContextHolder.appContext;
            if (appContext != null) {
                cacheDirPath = appContext.getCacheDir().getAbsolutePath();
            }
            webView.getSettings().setAllowFileAccess(true);
            CookieManager.getInstance().setAcceptCookie(true);
            // The chrome and view clients are given this fragment, so they can reach its fields
            // such as progressBar and showErrorView.
            WebChromeHandler chromeClient = new WebChromeHandler(this);
            webView.setWebChromeClient(chromeClient);
            CysWebViewClient viewClient = new CysWebViewClient(this);
            webView.setWebViewClient(viewClient);
            // With an empty or null URL, the settings are applied but no page is loaded.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                if (webView != null) {
                    List<Pair<Object, String>> list = Collections.emptyList();
                    if (list != null && !list.isEmpty()) {
                        for (Pair<Object, String> pair : list) {
                            if (pair != null && pair.first != null && !TextUtils.isEmpty(pair.second)) {
                                webView.addJavascriptInterface(pair.first, pair.second);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示错误的view
     *
     * @param isShow Is True 显示错误的view
     */
    public final void showErrorView(boolean isShow) {
        // The text depends on network state: with a connection, the message suggests tapping
        // retry; without one, it asks the user to connect first.
        if (isShow) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                errorMessageView.setText("网络不稳定，请点击重试。");
            } else {
                errorMessageView.setText("网络未连接，请连网重试。");
            }
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the error panel's space in the layout, unlike GONE.
            errorLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final boolean canBackPressed() {
        // True only when the WebView has earlier pages, so the host handles back itself on the
        // first page.
        return webView != null && webView.canGoBack();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run here rather than in onCreate, because webView is only created in onCreateView.
        initWebSettings();
    }

    @Override
    public final void onBackPressed() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public final void onDestroy() {
        // Removing the view from its parent comes before destroy. A failed removal is printed and
        // the teardown still goes on.
        if (webView != null) {
            try {
                webViewParent.removeView(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                // Clearing the field makes later calls such as canBackPressed and onPause treat
                // the page as gone.
                webView = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onHandleArguments(@NonNull Bundle bundle) {
        url = bundle.getString("URL");
        title = bundle.getString("Title");
        // The share button stays hidden unless ShowShare is passed as true. A missing URL or Title
        // leaves the field null.
        showShare = bundle.getBoolean("ShowShare", false);
    }

    @Override
    public final void onInitializeView(View contentView) {
        super.onInitializeView(contentView);

        if (contentView != null) {
            progressBar = contentView.findViewById(R.id.cys_web_progress_bar);
            statusBarView = contentView.findViewById(R.id.cys_status_bar);
            titleBar = contentView.findViewById(R.id.cys_title_bar);
            webViewParent = contentView.findViewById(R.id.cys_webview_parent);

            errorLayout = contentView.findViewById(R.id.cys_page_error_layout);
            errorMessageView = contentView.findViewById(R.id.cys_page_error_msg);
            retryButton = contentView.findViewById(R.id.cys_page_error_retry);

            if (titleBar != null) {
                // INVISIBLE rather than GONE keeps the title bar layout unchanged whether or not
                // sharing is shown.
                ViewUtils2.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE, titleBar.getRightBtn());
            }
        }
        try {
            // Inflated with no parent so it can be inserted by hand. If inflation fails, webView
            // stays null and the rest of setup skips it.
            webView = (WebView) LayoutInflater.from(getActivity()).inflate(R.layout.cys_layout_webview, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            // Index 0 puts the WebView below the parent's other children, such as the error panel,
            // in drawing order.
            webViewParent.addView(webView, 0);
        }
        // Without a Title argument, the title bar keeps the text defined in the layout.
        if (!TextUtils.isEmpty(title) && (titleBar != null)) {
            titleBar.setTitleText(title);
        }
        if (titleBar != null) {
            titleBar.setOnClickListener(new PrefixConfirmListener(this, 8));
        }
        // retryButton is used without a null check, so the layout must contain
        // cys_page_error_retry.
        retryButton.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final void onPause() {
        if (webView != null) {
            // The WebView is paused before super.onPause. In onResume, the order is reversed and
            // the WebView resumes after super.onResume.
            webView.onPause();
            // pauseTimers acts on every WebView in the process, not only this one.
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public final int provideContentView() {
        return R.layout.cys_fragment_web_view;
    }
}
