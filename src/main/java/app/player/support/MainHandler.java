package app.player.support;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler delayed UI work is posted to.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
