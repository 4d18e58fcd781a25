package app.player.support;

/**
 * Collects named values of a running task (e.g. the steps of a channel exchange).
 */
public interface Reporter {
    void report(String key, String value);
}
