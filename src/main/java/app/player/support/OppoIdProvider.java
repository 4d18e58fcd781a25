package app.player.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import java.security.MessageDigest;

/**
 * Oppo / Realme / OnePlus's open id service; it wants the caller's package and signature SHA-1.
 */
public class OppoIdProvider extends ServiceIdProvider {
    public OppoIdProvider(Context context) {
        super(context, "oppo", "com.heytap.openid", "action.com.heytap.openid.OPEN_ID_SERVICE",
                "com.heytap.openid.IdentifyService", "com.heytap.openid.IOpenID", 1);
    }

    @Override
    protected void writeArgs(Parcel data) {
        String sign = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            sign = hex.toString();
        } catch (Exception ignored) {
        }
        data.writeString(context.getPackageName());
        data.writeString(sign);
        data.writeString("OUID");
    }
}
