package app.player.support;

import android.content.Context;

/**
 * Values of the channel SDK: the app's version info from CInitSdk.preInit, the device ids and
 * switches of the current exchange, and what the app-info request answered.
 */
public final class ChannelConfig {
    public static String packageName;
    public static int versionCode;
    public static String versionName;
    public static String installVersionName;
    public static String imei;
    public static String androidId;
    public static String oaid;
    public static String exchangeKey;
    public static boolean enableJl;
    public static boolean playEventEnable;
    public static String installChannel;
    public static Context context;
    public static SdkInfo sdkInfo;
    public static CommonParamsProvider commonParamsProvider;

    private ChannelConfig() {
    }
}
