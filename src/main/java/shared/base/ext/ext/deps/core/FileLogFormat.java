package shared.base.ext.ext.deps.core;

import app.player.support.FileLoggerConfig;

/**
 * Formats a line as date, level, tag and message, separated by separator, and hands it to the writer.
 */
public class FileLogFormat {
    public static final String separator = ",";
    private final FileLoggerConfig config;

    public FileLogFormat(FileLoggerConfig config) {
        this.config = config;
    }

    public void log(int priority, String tag, String message) {
        String line;
        synchronized (config) {
            config.date.setTime(System.currentTimeMillis());
            line = config.dateFormat.format(config.date) + separator + priority + separator
                    + (tag == null ? config.tag : tag) + separator + message.replace("\n", " ") + "\n";
        }
        config.writer.write(line);
    }
}
