package app.player.support;

import android.content.Context;

/**
 * Asus's supplementary device id service.
 */
public class AsusIdProvider extends ServiceIdProvider {
    public AsusIdProvider(Context context) {
        super(context, "asus", "com.asus.msa.SupplementaryDID", "com.asus.msa.action.ACCESS_DID",
                "com.asus.msa.SupplementaryDID.SupplementaryDIDService",
                "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }
}
