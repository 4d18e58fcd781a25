package app.player.support;

import android.util.Log;

public class LogPrinter {
  /** The appenders LoggerFactory hands each line to (ConsoleLogAppender, FileLogAppender). */
  public final java.util.List<Object> adapters = new java.util.ArrayList<>();


  /** Prints the message to {@link Log}, using the given level, tag and message. */
  public void println(int level, String tag, String msg) {
    msg.getClass();
    Log.println(level, tag == null ? "NO_TAG" : tag, msg);
  }
}
