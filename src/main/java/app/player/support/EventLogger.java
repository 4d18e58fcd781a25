package app.player.support;

import android.util.Log;

import java.util.Arrays;

/**
 * Camera log lines at a level (0 verbose, 1 info, 2 warning, 3 error).
 */
public final class EventLogger {
    public final String tag;

    public EventLogger(String tag) {
        this.tag = tag;
    }

    public void log(int level, Object... data) {
        Log.println(level >= 3 ? Log.ERROR : level == 2 ? Log.WARN : level == 1 ? Log.INFO : Log.VERBOSE,
                tag, Arrays.toString(data));
    }
}
