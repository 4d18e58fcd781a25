/*
 * Builds request addresses for the login calls by joining a fixed prefix to an endpoint path,
 * optionally swapping the base host for a back-up host. The host, prefix and paths are stored
 * Base64-encoded and decoded once when the class loads.
 */
package com.melvetro.login.utils;

import android.text.TextUtils;
import android.util.Base64;

import app.player.support.PayLog;

import java.nio.charset.StandardCharsets;

public class LoginNetUtils {

    private static final String BASE_HOST = decode("");
    private static final String HTTP_HEADER = decode("");
    /**
     * Starts empty, so convertHost leaves addresses unchanged until setBackHost gets a non-empty
     * value.
     */
    private static String sBackHost = "";

    public static final String PHONE_LOGIN = decode("");
    public static final String MODIFY_INFO = decode("");
    public static final String USER_CANCEL = decode("");
    public static final String CHECK_CODE = decode("");
    public static final String VIP_ACTIVE = decode("");

    public static final String ADD_INVITE = decode("");
    public static final String CANCEL_INVITE = decode("");

    public static final String GROUP_MEMBERS = decode("");

    public static final String QQ_LOGIN = decode("");
    public static final String WE_CHAT_LOGIN = decode("");
    public static final String USER_INFO = decode("");

    /**
     * Always returns HTTP_HEADER + url. Only when both url and sBackHost are non-empty is every
     * literal occurrence of BASE_HOST swapped for sBackHost; both branches log the result.
     */
    public static String convertHost(String url) {
        String newUrl = HTTP_HEADER + url;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(sBackHost)) {
            newUrl = newUrl.replace(BASE_HOST, sBackHost);
            PayLog.log("loginSdk", "newUrl:" + newUrl);
        } else {
            PayLog.log("loginSdk", "newUrl:" + newUrl);
        }
        return newUrl;
    }

    /**
     * Decodes the UTF-8 bytes as Base64 with NO_WRAP and builds the result with the platform
     * default charset.
     */
    private static String decode(String content) {
        return new String(Base64.decode(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    public static void setBackHost(String backHost) {
        sBackHost = backHost;
    }
}
