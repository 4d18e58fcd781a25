package app.player.support;

/**
 * Writes lines to logcat through the config's strategy, only while enabled.
 */
public final class ConsoleLogAppender {
    private final LogConfig config;
    private final boolean enabled;

    public ConsoleLogAppender(LogConfig config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    public void append(int priority, String tag, String message) {
        if (enabled && config.strategy != null) {
            config.strategy.log(priority, tag, message);
        }
    }
}
