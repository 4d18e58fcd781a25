/*
 * Builds the shared HTTP request settings once, during class initialization. They use a
 * main-looper Handler, three retries and no caching, plus an OkHttp client with body logging,
 * 60-second timeouts and a TLS socket factory. The static httpConfig field is the only output and
 * is assigned only after the client is built.
 */
package app.player.support;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public abstract  class HttpClientConfig {


    public static final HttpRequestConfig httpConfig;

    static {
        HttpRequestConfig config = new HttpRequestConfig();
        config.handler = new Handler(Looper.getMainLooper());
        config.retryCount = 3;
        config.cacheTime = -1L;
        config.cacheMode = CacheMode.NO_CACHE;

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // Logs at BODY level under the OkGo tag, coloured at INFO.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        okHttpBuilder.addInterceptor(loggingInterceptor);
        okHttpBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        //https认证
        InputStream[] inputStreamArr = new InputStream[0];
        TrustManagerHelper.Helper helper = new TrustManagerHelper.Helper();
        X509TrustManager trustManager;
        SSLSocketFactory sSLSocketFactory;
        try {
            // With an empty stream array, the helper's result decides the trust manager: the first
            // X509TrustManager in a returned array, or the default one when the helper returns
            // null.
            TrustManager[] tradeManagers = TrustManagerHelper.createTrustManagers(inputStreamArr);
            if (tradeManagers != null) {
                trustManager =  null;
                for (TrustManager trustManager1 : tradeManagers) {
                    if (trustManager1 instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) trustManager1;
                        break;
                    }
                }
            } else {
                trustManager = TrustManagerHelper.defaultTrustManager;
            }
            SSLContext sSLContext = SSLContext.getInstance("TLS");
            sSLContext.init(null, new TrustManager[]{trustManager}, null);
            sSLSocketFactory = sSLContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e2) {
            throw new AssertionError(e2);
        }
        // The trust manager passed here is the one the SSLContext was initialized with, so OkHttp
        // receives a matching pair.
        okHttpBuilder.sslSocketFactory(sSLSocketFactory, trustManager);
        okHttpBuilder.hostnameVerifier(TrustManagerHelper.hostnameVerifier);

        config.client = okHttpBuilder.build();
        httpConfig = config;
    }
}
