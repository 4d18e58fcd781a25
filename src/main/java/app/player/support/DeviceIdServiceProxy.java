package app.player.support;

import android.os.IBinder;

/**
 * A DeviceIdService in another process, reached through its binder.
 */
public class DeviceIdServiceProxy implements DeviceIdService {
    public final IBinder remote;

    public DeviceIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
