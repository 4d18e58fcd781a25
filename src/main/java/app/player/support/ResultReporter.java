package app.player.support;

/**
 * Outcome of a device-id lookup: a message (e.g. "success_xiaomi"), a code (1 success, 300xx
 * failures) and the ids found.
 */
public interface ResultReporter {
    void report(String message, int code, String[] ids);
}
