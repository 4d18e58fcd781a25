package app.player.support;

import android.util.Log;

/**
 * Debug logging of the statistics and channel SDKs (on when loggable), and the time of the last
 * feedback commit click.
 */
public final class Logger {
    public static boolean loggable;
    public static long lastClickTime;

    private Logger() {
    }

    public static void log(String tag, String message) {
        if (loggable) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        if (loggable) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
