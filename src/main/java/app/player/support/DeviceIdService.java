package app.player.support;

import android.os.IInterface;

/**
 * Samsung's com.samsung.android.deviceidservice.IDeviceIdService, as DeviceIdServiceAdapter calls it.
 */
public interface DeviceIdService extends IInterface {
}
