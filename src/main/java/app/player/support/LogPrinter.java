package app.player.support;

import android.util.Log;

public class LogPrinter {

  /** Prints the message to {@link Log}, using the given level, tag and message. */
  public void println(int level, String tag, String msg) {
    msg.getClass();
    Log.println(level, tag == null ? "NO_TAG" : tag, msg);
  }
}
