package app.player.support;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last one passed was at least 500 ms ago.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    private final View.OnClickListener delegate;
    private long lastClick;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 500) {
            return;
        }
        lastClick = now;
        delegate.onClick(v);
    }
}
