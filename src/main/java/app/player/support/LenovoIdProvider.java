package app.player.support;

import android.content.Context;

/**
 * Lenovo / Motorola's device id service (ZUI).
 */
public class LenovoIdProvider extends ServiceIdProvider {
    public LenovoIdProvider(Context context) {
        super(context, "lenovo", "com.zui.deviceidservice", null, "com.zui.deviceidservice.DeviceidService",
                "com.zui.deviceidservice.IDeviceidInterface", 1);
    }
}
