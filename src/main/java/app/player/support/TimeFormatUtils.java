package app.player.support;

import java.util.Locale;

/**
 * Player times (milliseconds) as text: "mm:ss", or "HH:mm:ss" for a video of an hour or more.
 */
public final class TimeFormatUtils {
    public static final String FORMAT_MINUTES = "%02d:%02d";
    public static final String FORMAT_HOURS = "%02d:%02d:%02d";

    private TimeFormatUtils() {
    }

    /** The format for a video of this duration. */
    public static String getTimeFormat(int durationMs) {
        return durationMs >= 3600 * 1000 ? FORMAT_HOURS : FORMAT_MINUTES;
    }

    /** The time in the given format; a null format is chosen from the time itself. */
    public static String formatTime(int timeMs, String format) {
        if (format == null) {
            format = getTimeFormat(timeMs);
        }
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        if (FORMAT_HOURS.equals(format)) {
            return String.format(Locale.getDefault(), format, minutes / 60, minutes % 60, seconds);
        }
        return String.format(Locale.getDefault(), format, minutes, seconds);
    }
}
