/*
 * Base for global-layout listeners; subclasses supply onGlobalLayout, onLayoutChanged and their
 * use of pending.
 */
package app.player.support;

import android.view.ViewTreeObserver;

public abstract class OnGlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean pending;
    public abstract void onLayoutChanged();

}
