/*
 * Holder of an app id, app key, secret and request Params, each set once by the constructor and
 * never changed.
 */
package app.player.support;

import com.sdk.base.api.data.Params;

public final class RequestInfo {
    public final String appId;
    public final String appKey;
    public final String secret;
    public final Params params;

    static {
        // The static initializer creates and discards an EmptyHolder, so loading this class also
        // loads and initializes EmptyHolder.
        new EmptyHolder();
    }

    public RequestInfo(String appId, String appKey, String secret,
                       Params params) {
        this.appId = appId;
        this.appKey = appKey;
        this.secret = secret;
        this.params = params;
    }

    public static final class EmptyHolder {
    }
}
