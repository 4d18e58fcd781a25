package app.player.support;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Names the app and system in the User-Agent of the statistics requests.
 */
public final class HeaderInterceptor implements Interceptor {
    public final String key;

    public HeaderInterceptor(String key) {
        this.key = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String agent = com.drarorix.statics.utils.StaticsPackageUtils.getPackageName() + "/"
                + com.drarorix.statics.utils.StaticsPackageUtils.getAppVersion() + " (Android " + Build.VERSION.RELEASE + ")";
        return chain.proceed(chain.request().newBuilder().header("User-Agent", agent).build());
    }
}
