package com.melvetro.login.utils;

import android.content.Context;

public class LoginPackageUtils {

    /**
     * When the app was first installed, in milliseconds as text; "" when unknown.
     */
    public static String getAppInstallTime(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
