package app.player.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The running app's own identity: its package (also sent as the project id) and its label.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getPackageName() {
        Context context = AppContextHolder.appContext;
        return context == null ? "" : context.getPackageName();
    }

    public static String getProjectId() {
        return getPackageName();
    }

    /**
     * The application label, or "" when there is no context or the lookup fails.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        synchronized (AppInfo.class) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
                return String.valueOf(pm.getApplicationLabel(info));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
