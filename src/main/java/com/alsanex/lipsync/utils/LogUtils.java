/*
 * Offers static logging calls that forward to LoggerFactory and JsonLogger under a tag, which
 * defaults to "LibSync". File appenders are only added by init: it builds a file logging config
 * under the external cache dir, starts a background writer thread, and adds a file appender and a
 * console appender to the shared LoggerFactory.holder printer. JsonLogger's static flags hold the
 * shared state: initialized guards against a second setup, enabled records the isLogSave choice,
 * and setSaveFile turns on saveToFile.
 */
package com.alsanex.lipsync.utils;

import android.content.Context;
import android.os.HandlerThread;

import androidx.compose.runtime.internal.StabilityInferred;

import app.player.support.ConsoleLogAppender;
import shared.base.ext.ext.deps.core.FileLogAppender;
import shared.base.ext.ext.deps.core.FileLogFormat;
import shared.base.ext.ext.deps.core.FileLogWriter;
import app.player.support.FileLoggerConfig;
import app.player.support.JsonLogger;
import app.player.support.LogConfig;
import app.player.support.LogPrinter;
import shared.base.ext.ext.deps.core.LogcatStrategy;
import app.player.support.LoggerFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@StabilityInferred(parameters = 0)
public final class LogUtils {
    public static final int $stable = 0;
    private static final String APP_TAG = "LibSync";
    public static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static void d(String message) {
        // d passes the message through logObject instead of log with a priority, unlike v, i, w
        // and e.
        LoggerFactory.forTag("LibSync").logObject(message);
    }

    public static void e(String message) {
        Object[] args = {message};
        // The priority values used in this class, 2, 4, 5 and 6, equal android.util.Log.VERBOSE,
        // INFO, WARN and ERROR; each message goes with an empty argument array.
        LoggerFactory.forTag(APP_TAG).log(6, message, new Object[0]);
    }

    public static void i(String message) {
        Object[] args = {message};
        LoggerFactory.forTag(APP_TAG).log(4, message, new Object[0]);
    }

    public static void json(String message) {
        JsonLogger.logJson("LibSync", message);
    }

    public static void jsonFormat(String message) {
        // LogFormatUtil.formatJson reformats the string before it is logged.
        JsonLogger.logJson("LibSync", LogFormatUtil.INSTANCE.formatJson(message));
    }

    public static void setSaveFile() {
        JsonLogger.saveToFile = true;
    }

    public static void v(String message) {
        Object[] args = {message};
        LoggerFactory.forTag(APP_TAG).log(2, message, new Object[0]);
    }

    public static void w(String tag, String message) {
        // Throws NullPointerException for a null message before anything is logged; the
        // single-argument variants do not check.
        Objects.requireNonNull(message);
        LoggerFactory.forTag(tag).log(5, message, new Object[0]);
    }

    public static void d(String tag, String logContent) {
        LoggerFactory.forTag(tag).logObject(logContent);
    }

    public static void e(String tag, String errorMsg) {
        Objects.requireNonNull(errorMsg);
        LoggerFactory.forTag(tag).log(6, errorMsg, new Object[0]);
    }

    public static void i(String tag, String infoMsg) {
        Objects.requireNonNull(infoMsg);
        LoggerFactory.forTag(tag).log(4, infoMsg, new Object[0]);
    }

    public static void init(Context context, boolean isLogSave) {
        // The flag is only set at the end, so a repeated call after a successful setup returns
        // here and does not add the appenders a second time.
        if (JsonLogger.initialized) {
            return;
        }
        JsonLogger.enabled = isLogSave;
        String absolutePath = "";
        // Log files go to a "Logger" folder inside the external cache dir; when that dir is null,
        // no folder is appended to the path.
        if (context.getExternalCacheDir() != null) {
            File externalCacheDir = context.getExternalCacheDir();
            absolutePath = externalCacheDir.getAbsolutePath() + File.separatorChar + "Logger";
        }
        LogConfig logConfig = new LogConfig();
        logConfig.compress = false;
        logConfig.maxFiles = 0;
        logConfig.retentionDays = 7;
        logConfig.fileNamePrefix = "Logger";
        // The null checks fill defaults on a freshly built config; here the output strategy
        // becomes a LogcatStrategy.
        if (logConfig.strategy == null) {
            logConfig.strategy = new LogcatStrategy();
        }
        // The console appender gets a copy of logConfig taken after its fields are set.
        LogConfig consoleConfig = new LogConfig(logConfig);
        String separator = FileLogFormat.separator;
        FileLoggerConfig fileConfig = new FileLoggerConfig();
        fileConfig.folderPath = absolutePath;
        fileConfig.tag = "Logger";
        if (fileConfig.date == null) {
            fileConfig.date = new Date();
        }
        if (fileConfig.dateFormat == null) {
            // Locale.UK keeps the timestamp's digits and separators the same whatever the device
            // locale.
            fileConfig.dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
        }
        if (fileConfig.writer == null) {
            // File writes happen on a dedicated background thread
            HandlerThread thread = new HandlerThread("AndroidFileLogger." + fileConfig.folderPath);
            // The thread must be started before getLooper, which returns null for a thread that
            // has not started.
            thread.start();
            FileLogWriter.FileHandler handler = new FileLogWriter.FileHandler(thread.getLooper(), fileConfig.folderPath, 9175040);
            fileConfig.writer = new FileLogWriter(handler);
        }
        FileLogFormat fileLogFormat = new FileLogFormat(fileConfig);
        FileLogAppender fileAppender = new FileLogAppender(fileLogFormat);
        // Appenders are added to the shared printer's adapter list in order, file first and then
        // console.
        LogPrinter printer = LoggerFactory.holder;
        ((ArrayList) printer.adapters).add(fileAppender);
        ConsoleLogAppender logAppender = new ConsoleLogAppender(consoleConfig, isLogSave);
        ((ArrayList) printer.adapters).add(logAppender);
        JsonLogger.initialized = true;
    }

    /**
     * Reports the isLogSave value from the first successful init, or JsonLogger's own default if
     * init has not run.
     */
    public static boolean isLogEnable() {
        return JsonLogger.enabled;
    }

    public static void json(String tag, String logContent) {
        JsonLogger.logJson(tag, logContent);
    }

    public static void jsonFormat(String tag, String logContent) {
        JsonLogger.logJson(tag, LogFormatUtil.INSTANCE.formatJson(logContent));
    }

    public static void v(String tag, String logContent) {
        Objects.requireNonNull(logContent);
        LoggerFactory.forTag(tag).log(2, logContent, new Object[0]);
    }
}
