package shared.base.ext.ext.deps.core;

import android.util.Log;

/**
 * Prints one log line to logcat.
 */
public class LogcatStrategy {
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "NO_TAG" : tag, message);
    }
}
