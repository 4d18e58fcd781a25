package com.melvetro.login.api;

import android.widget.ImageView;

/**
 * What the host app does for the login pages: image loading and reports of user actions.
 */
public interface IRouteCallback {
    void loadImage(ImageView imageView, String url, int emptyView);

    void onPrivacyCheckClick(boolean isCheck);

    void onWxLogin();
}
