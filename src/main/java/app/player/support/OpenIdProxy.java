package app.player.support;

import android.os.IBinder;

/**
 * An IOpenId in another process, reached through its binder.
 */
public class OpenIdProxy extends BinderWrapper implements IOpenId {
    public OpenIdProxy(IBinder binder) {
        super(binder);
    }
}
