package app.player.support;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Xiaomi's id provider class in the system framework (MIUI).
 */
public class XiaomiIdProvider implements IdProvider {
    public final Context context;

    public XiaomiIdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getName() {
        return "xiaomi";
    }

    @Override
    public boolean isSupported() {
        try {
            Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void request(IdCallback callback) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Method getOaid = provider.getMethod("getOAID", Context.class);
            callback.onIds(new String[]{(String) getOaid.invoke(provider.newInstance(), context)});
        } catch (Exception e) {
            callback.onIdFailure(e);
        }
    }
}
