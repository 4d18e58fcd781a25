package app.player.support;

import android.text.TextUtils;

import com.lanlelin.core.utils.telephony.TelephonyUtilsRunner;

/**
 * Device identifiers for the app's request parameters. Each reader only runs once per interval
 * (TelephonyUtilsRunner.DeviceInfo), so a value read once is kept and handed back.
 */
public final class DeviceIdentifier {
    public static String cachedImei = "";
    private static String cachedAndroidId = "";

    private DeviceIdentifier() {
    }

    public static String androidId() {
        cachedAndroidId = getImeiValue(TelephonyUtilsRunner.DeviceInfo.ANDROID_ID, cachedAndroidId);
        return cachedAndroidId;
    }

    /**
     * The cached value when there is one, else a fresh read ("" when the reader may not run).
     */
    public static String getImeiValue(TelephonyUtilsRunner.DeviceInfo info, String cached) {
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        String value = info.getValue();
        return value == null ? "" : value;
    }
}
