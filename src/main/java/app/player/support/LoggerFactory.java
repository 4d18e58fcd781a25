package app.player.support;

import java.util.ArrayList;

/**
 * Tagged loggers over one LogPrinter whose appenders (console, file) receive every line.
 */
public final class LoggerFactory {
    public static final LogPrinter holder = new LogPrinter();

    private LoggerFactory() {
    }

    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    /** Hands a line to each appender of holder. */
    static void dispatch(int priority, String tag, String message) {
        for (Object adapter : new ArrayList<>(holder.adapters)) {
            if (adapter instanceof ConsoleLogAppender) {
                ((ConsoleLogAppender) adapter).append(priority, tag, message);
            } else if (adapter instanceof shared.base.ext.ext.deps.core.FileLogAppender) {
                ((shared.base.ext.ext.deps.core.FileLogAppender) adapter).append(priority, tag, message);
            }
        }
    }

    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void logObject(Object value) {
            log(3, String.valueOf(value));
        }

        /** The message is a format when args are given, as String.format reads it. */
        public void log(int priority, String message, Object... args) {
            String text = args == null || args.length == 0 ? message : String.format(message, args);
            dispatch(priority, tag, text);
        }
    }
}
