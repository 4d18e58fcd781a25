package app.player.support;

import java.text.SimpleDateFormat;
import java.util.Date;

import shared.base.ext.ext.deps.core.FileLogWriter;

/**
 * Where and how the file appender writes: folder, tag, date stamp and the writer thread.
 */
public final class FileLoggerConfig {
    public String folderPath;
    public String tag;
    public Date date;
    public SimpleDateFormat dateFormat;
    public FileLogWriter writer;
}
