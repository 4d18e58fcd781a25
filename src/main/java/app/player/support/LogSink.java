package app.player.support;

/**
 * A destination of PrefsHelper's log role.
 */
public interface LogSink {
    boolean isEnabled();

    void log(int priority, String tag, String message);
}
