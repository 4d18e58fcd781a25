package shared.base.ext.ext.deps.core;

/**
 * Appends lines to the log file through a FileLogFormat.
 */
public class FileLogAppender {
    private final FileLogFormat format;

    public FileLogAppender(FileLogFormat format) {
        this.format = format;
    }

    public void append(int priority, String tag, String message) {
        format.log(priority, tag, message);
    }
}
