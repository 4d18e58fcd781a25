package app.player.support;

import android.content.Context;

/**
 * Meizu's open id provider.
 */
public class MeizuIdProvider extends ContentIdProvider {
    public MeizuIdProvider(Context context) {
        super(context, "meizu", "com.meizu.flyme.openidsdk", "content://com.meizu.flyme.openidsdk/", new String[]{"oaid"});
    }
}
