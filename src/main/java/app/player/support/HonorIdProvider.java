package app.player.support;

import android.content.Context;

/**
 * Honor's OAID service (Honor ID).
 */
public class HonorIdProvider extends ServiceIdProvider {
    public HonorIdProvider(Context context) {
        super(context, "honor", "com.hihonor.id", "com.hihonor.id.HnOaIdService", null,
                "com.hihonor.cloudservice.oaid.IOAIDService", 1);
    }
}
