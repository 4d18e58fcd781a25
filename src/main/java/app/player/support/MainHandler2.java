/*
 * Handler with no added behavior, bound either to the creating thread's looper or to a given
 * looper.
 */
package app.player.support;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler2 extends Handler {
    public MainHandler2() {
    }

    public MainHandler2(Looper looper) {
        super(looper);
    }
}
