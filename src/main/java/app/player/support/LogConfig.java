package app.player.support;

import shared.base.ext.ext.deps.core.LogcatStrategy;

/**
 * Settings of a log appender; the copy constructor gives the console its own instance.
 */
public final class LogConfig {
    public boolean compress;
    public int maxFiles;
    public int retentionDays;
    public String fileNamePrefix;
    public LogcatStrategy strategy;

    public LogConfig() {
    }

    public LogConfig(LogConfig other) {
        compress = other.compress;
        maxFiles = other.maxFiles;
        retentionDays = other.retentionDays;
        fileNamePrefix = other.fileNamePrefix;
        strategy = other.strategy;
    }
}
