package app.player.support;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Nubia's identity provider, asked through its "getOAID" call.
 */
public class NubiaIdProvider extends ContentIdProvider {
    public NubiaIdProvider(Context context) {
        super(context, "nubia", "cn.nubia.identity", "content://cn.nubia.identity/identity", null);
    }

    @Override
    public void request(IdCallback callback) {
        try {
            Bundle bundle = context.getContentResolver().call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
            if (bundle != null && bundle.getInt("code", -1) == 0) {
                callback.onIds(new String[]{bundle.getString("id")});
            } else {
                callback.onIdFailure(new IllegalStateException("no oaid"));
            }
        } catch (Exception e) {
            callback.onIdFailure(e);
        }
    }
}
