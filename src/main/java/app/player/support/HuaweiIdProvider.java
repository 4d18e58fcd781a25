package app.player.support;

import android.content.Context;

/**
 * Huawei's OAID service (HMS core).
 */
public class HuaweiIdProvider extends ServiceIdProvider {
    public HuaweiIdProvider(Context context) {
        super(context, "huawei", "com.huawei.hwid", "com.uodis.opendevice.OPENIDS_SERVICE", null,
                "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1);
    }
}
