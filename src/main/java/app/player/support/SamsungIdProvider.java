package app.player.support;

import android.content.Context;

/**
 * Samsung's device id service.
 */
public class SamsungIdProvider extends ServiceIdProvider {
    public SamsungIdProvider(Context context) {
        super(context, "samsung", "com.samsung.android.deviceidservice", null,
                "com.samsung.android.deviceidservice.DeviceIdService",
                "com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }
}
