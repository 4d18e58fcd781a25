package com.drarorix.statics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.drarorix.statics.StaticsConfig;
import com.drarorix.statics.StaticsSdk;
import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

/**
 * Package, version, channel and id values that the statistics requests carry. The uid and the
 * first-install version and channel are kept in preferences, so they stay the same across
 * updates; "" while StaticsSdk has no context.
 */
public final class StaticsPackageUtils {
    private static final String PREFS = "statics_package";
    private static String channel = "";

    private StaticsPackageUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = StaticsSdk.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static PackageInfo packageInfo() {
        Context context = StaticsSdk.context;
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    // The stored value, or the first value given, which is then stored.
    private static String keep(String key, String first) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return "";
        }
        String value = prefs.getString(key, "");
        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(first)) {
            value = first;
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    public static String getPackageName() {
        Context context = StaticsSdk.context;
        return context == null ? "" : context.getPackageName();
    }

    public static String getUid() {
        return keep("uid", UUID.randomUUID().toString().replace("-", ""));
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppInstallVersion() {
        return keep("install_version", getAppVersion());
    }

    public static String getAppInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.firstInstallTime / 1000);
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppInstallChannel() {
        return keep("install_channel", channel);
    }

    /**
     * The channel of this run; the first one set also becomes the install channel.
     */
    public static void setChannel(String newChannel) {
        channel = newChannel == null ? "" : newChannel;
        getAppInstallChannel();
    }

    /**
     * A channel learnt later (the channel exchange) replaces both the current and the install
     * channel.
     */
    public static void modifyChannel(String newChannel) {
        if (TextUtils.isEmpty(newChannel)) {
            return;
        }
        channel = newChannel;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("install_channel", newChannel).apply();
        }
    }

    public static String getOAID() {
        String oaid = StaticsSdk.getUMOAID();
        return oaid == null ? "" : oaid;
    }

    /**
     * Asks Umeng for the OAID; the answer is saved through StaticsSdk.saveUMOAID.
     */
    public static void createOAID(Context context, StaticsConfig config) {
        UMConfigure.getOaid(context, StaticsSdk::saveUMOAID);
    }

    /**
     * Honor's id SDK is not part of this app, so there is no Honor OAID to fetch.
     */
    public static void createHonorOAID(Context context) {
    }

    /**
     * Huawei's HMS id SDK is not part of this app, so there is no Huawei OAID to fetch.
     */
    public static void createHuaweiOAID(Context context) {
    }
}
