package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ open SDK's Tencent entry point (the SDK is not served, and QQ sign-in is not
 * rebuilt). There is no QQ app here to sign in with, so a login ends at once in onError, and no
 * session is ever valid.
 */
public class Tencent {
    private static final int ERROR_QQ_NOT_AVAILABLE = -1;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available",
                    "no QQ app to sign in with (appId " + appId + ", scope " + scope + ")"));
        }
        return ERROR_QQ_NOT_AVAILABLE;
    }

    /**
     * Sign-in results never come back through an activity result here, so nothing is handed on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
