package app.player.support;

import android.os.Handler;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.OkHttpClient;

/**
 * Settings shared by the cached requests: the main-thread handler, retries, cache and client.
 */
public final class HttpRequestConfig {
    public Handler handler;
    public int retryCount;
    public long cacheTime;
    public CacheMode cacheMode;
    public OkHttpClient client;
}
