package com.melvetro.qqlogin;

import android.content.Context;

import com.login.base.third.IThirdPartAuthCallback;

/**
 * QQ authorisation: opens AuthActivity, which signs in through the QQ SDK and reports back
 * through the static methods here.
 */
public class QQAuthClient {
    private static IThirdPartAuthCallback sCallbackRef;
    private final Context context;

    public QQAuthClient(Context context, IThirdPartAuthCallback callback) {
        this.context = context;
        sCallbackRef = callback;
    }

    public static void clear() {
        sCallbackRef = null;
    }

    public void auth() {
        if (sCallbackRef != null) {
            sCallbackRef.onStart();
        }
        if (context == null) {
            onFailed(-1, "");
            return;
        }
        AuthActivity.start();
    }

    public static void onAuthSuccess(String source, String appId, String code) {
        if (sCallbackRef != null) {
            sCallbackRef.onAuthSuccess(source, appId, code);
        }
    }

    public static void onCancel() {
        if (sCallbackRef != null) {
            sCallbackRef.onCancel();
        }
    }

    public static void onFailed(int code, String message) {
        if (sCallbackRef != null) {
            sCallbackRef.onFailed(code, message);
        }
    }
}
