/*
 * Forwards image loading, privacy-checkbox clicks and WeChat login requests from the login module
 * to one host-supplied IRouteCallback held in a static field.
 */
package com.melvetro.login.route;

import android.widget.ImageView;

import com.melvetro.login.api.IRouteCallback;

public class BeeLoginRoute {

    /**
     * Stays null until setRouteCallback runs; until then every forwarding method does nothing.
     */
    private static IRouteCallback sRouteCallback;

    public static void setRouteCallback(IRouteCallback routeCallback) {
        sRouteCallback = routeCallback;
    }

    public static void loadImage(ImageView imageView, String url, int emptyView) {
        // Exceptions thrown by the host callback are printed and swallowed, so a faulty callback
        // cannot break the login screen that called it.
        try {
            if (sRouteCallback != null) {
                sRouteCallback.loadImage(imageView, url, emptyView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPrivacyCheckClick(boolean isCheck) {
        try {
            if (sRouteCallback != null) {
                sRouteCallback.onPrivacyCheckClick(isCheck);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onWxLogin() {
        try {
            if (sRouteCallback != null) {
                sRouteCallback.onWxLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
