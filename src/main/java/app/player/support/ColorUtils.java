package app.player.support;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

/**
 * Colours, plus shared SDK values: the channel SDK's app id and host, the Umeng OAID, and the
 * counter that keeps ImageEntity ids apart.
 */
public final class ColorUtils {
    public static long uniqueCounter;
    public static String appId;
    public static String host;
    public static String oaid;

    private ColorUtils() {
    }

    /** "#RRGGBB" without the alpha, e.g. 0xFF7B5CFA gives "#7B5CFA". */
    public static String toHexString(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    /** The Umeng OAID saved by StaticsSdk.saveUMOAID ("UN" when Umeng had none). */
    public static String getOaid() {
        if (TextUtils.isEmpty(oaid) && AppContextHolder.appContext != null) {
            oaid = PreferenceStore.getInstance().preferences.getString("um_oaid_key", "");
        }
        return oaid;
    }

    public static void dismissDialog(FragmentActivity activity, String tag) {
        DialogUtils.dismissByTag(activity, tag);
    }

    /** The device's navigation mode from the system setting navigation_mode (2 is gestures). */
    public static NavigationState getNavigationState(android.app.Activity activity) {
        int mode = android.provider.Settings.Secure.getInt(activity.getContentResolver(), "navigation_mode", -1);
        return new NavigationState(mode != -1, mode == 2);
    }
}
