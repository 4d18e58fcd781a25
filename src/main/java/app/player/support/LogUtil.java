package app.player.support;

import android.util.Log;

/**
 * Logs caught errors.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(Throwable throwable) {
        Log.w("LogUtil", throwable);
    }
}
