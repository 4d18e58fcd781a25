package app.player.support;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The channel service's HTTP client, built once, and the trust manager it uses.
 */
public final class HttpClientHolder {
    public static OkHttpClient client;
    public static final X509TrustManager trustManager = TrustManagerHelper.defaultTrustManager;

    private HttpClientHolder() {
    }
}
