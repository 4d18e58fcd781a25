package app.player.support;

import android.util.Log;

/**
 * Log of the pay, login and channel modules. Each call writes its parts joined into one line; the
 * switches guard messages only worth building while debugging, and are off.
 */
public final class PayLog {
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean enabled = false;

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void logWarning(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void logError(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void print(Object message) {
        Log.d("PayLog", String.valueOf(message));
    }

    public static void printWithTag(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void track(String tag, String event) {
        Log.i(tag, "track:" + event);
    }
}
