/*
 * Wraps an IBinder so it can be passed where an IInterface is required; asBinder hands back the
 * same binder it was given.
 */
package app.player.support;

import android.os.IInterface;

import android.os.IBinder;

public class BinderWrapper implements IInterface {

    public final IBinder binder;

    public BinderWrapper(IBinder ibinder) {
        binder = ibinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
