/*
 * A Context wrapper whose window service lookup returns a HookedWindowManager combining the base
 * context's WindowManager with the stored WindowManagerHook. Every other service name goes to the
 * normal lookup.
 */
package app.player.support;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public final class WindowManagerContextWrapper extends ContextWrapper {

    public final WindowManagerHook windowFactory;

    public WindowManagerContextWrapper(WindowManagerHook windowFactory, Context context) {
        super(context);
        this.windowFactory = windowFactory;
    }

    @Override
    public final Object getSystemService(String name) {
        if (Context.WINDOW_SERVICE.equals(name)) {
            WindowManager wm = (WindowManager) getBaseContext().getSystemService(name);
            WindowManagerHook windowFactory = this.windowFactory;
            // A new wrapper is created on each lookup, so callers do not share one instance.
            return new HookedWindowManager(windowFactory, wm);
        }
        return super.getSystemService(name);
    }
}
