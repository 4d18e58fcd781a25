package app.player.support;

/**
 * Switches of the app logger and its JSON lines.
 */
public final class JsonLogger {
    public static volatile boolean enabled;
    public static volatile boolean initialized;
    public static volatile boolean saveToFile;

    private JsonLogger() {
    }

    public static void logJson(String tag, String json) {
        LoggerFactory.dispatch(3, tag, json);
    }
}
