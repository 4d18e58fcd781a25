package app.player.support;

import android.content.Context;

/**
 * Vivo's id provider.
 */
public class VivoIdProvider extends ContentIdProvider {
    public VivoIdProvider(Context context) {
        super(context, "vivo", "com.vivo.vms.IdProvider", "content://com.vivo.vms.IdProvider/IdentifierId/OAID", null);
    }
}
