package app.player.support;

import android.content.Context;

/**
 * The MSA id service of ZTE, Freeme and SSUI systems.
 */
public class ZteIdProvider extends ServiceIdProvider {
    public ZteIdProvider(Context context) {
        super(context, "zte", "com.mdid.msa", "com.bun.msa.action.bindto.service", "com.mdid.msa.service.MsaIdService",
                "com.bun.lib.MsaIdInterface", 3);
    }
}
