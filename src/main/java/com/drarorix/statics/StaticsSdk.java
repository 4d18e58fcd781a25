/*
 * Sets up the statistics SDK. init stores the context, device ids and callback in static fields,
 * optionally creates the OAID values, sets the channel and builds the Retrofit instance assigned
 * to ServiceLocator.factory. The Retrofit client uses 30-second timeouts, a TLS socket factory
 * built from ServiceLocator.trustManager, and two interceptors keyed by config.httpKey. The
 * remaining methods read or store OAID and channel values through helper classes.
 */
package com.drarorix.statics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drarorix.statics.utils.StaticsPackageUtils;
import com.google.gson.GsonBuilder;

import app.player.support.ColorUtils;
import app.player.support.HeaderInterceptor;
import app.player.support.Logger;
import app.player.support.PreferenceStore;
import app.player.support.RequestSignInterceptor;
import app.player.support.ServiceLocator;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StaticsSdk {

    public static Context context;
    public static String imei;
    public static String androidId;
    public static IStaticsCallback iStaticsCallback;

    public static String getHonorOAID() {
        return Logger.getHonorOaid();
    }

    public static String getHuaweiOAID() {
        return Logger.getHuaweiOaid();
    }

    public static String getUMOAID() {
        return ColorUtils.getOaid();
    }

    /**
     * A null application or config logs an error and returns before any static field or
     * locator.factory is touched.
     */
    public static void init(Application application, StaticsConfig config, boolean isDebug) {

        if (application == null) {
            Log.e("StaticsSdk", "\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u53c2\u6570");
            return;
        }

        if (config == null) {
            Log.e("StaticsSdk", "\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u53c2\u6570");
            return;
        }
        Logger.loggable = isDebug;
        context = application.getApplicationContext();

        imei = config.imei;

        androidId = config.androidId;

        iStaticsCallback = config.callback;
        // OAID creation runs only when the config asks for it. All three calls receive the
        // application context taken above, not the Application that was passed in.
        if (config.createOAID) {
            StaticsPackageUtils.createOAID(context, config);
            StaticsPackageUtils.createHonorOAID(context);
            StaticsPackageUtils.createHuaweiOAID(context);
        }
        StaticsPackageUtils.setChannel(config.channel);

        ServiceLocator locator = ServiceLocator.getInstance();
        String key = config.httpKey;
        String host = config.host;

        TimeUnit unit = TimeUnit.SECONDS;
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30L, unit).readTimeout(30L, unit)
                .writeTimeout(30L, unit);
        // If the TLS setup throws, the error is only printed and the builder keeps OkHttp's
        // default socket factory; the timeouts and interceptors are still applied.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager = ServiceLocator.trustManager;
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both interceptors receive the same httpKey and run in the order they were added, the
        // header interceptor before the signing one.
        builder.addInterceptor(new HeaderInterceptor(key));
        builder.addInterceptor(new RequestSignInterceptor(key));
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        // A configured host replaces the domain of the default base URL
        // The server's URL is a setting (the stand-in server), else the placeholder host with
        // the configured domain.
        String defaultBase = !TextUtils.isEmpty(host)
                ? "https://data.sample-stats.example".replace("sample-stats.example", host)
                : "https://data.sample-stats.example";
        retrofitBuilder.baseUrl(System.getProperty("lipsync.statics.host", defaultBase) + "/");
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        locator.factory = retrofitBuilder.build();

    }

    public static void saveUMOAID(String oaid) {
        Logger.log("StaticsOAIDClient", "saveUMOAID:" + oaid);
        // A null or empty OAID is stored as the literal UN, so the stored value is never empty. It
        // goes both to ColorUtils.oaid in memory and to the um_oaid_key preference, where apply
        // writes asynchronously.
        if (TextUtils.isEmpty(oaid)) {
            oaid = "UN";
        }
        ColorUtils.oaid = oaid;
        PreferenceStore.getInstance().preferences.edit().putString("um_oaid_key", oaid).apply();
    }

    public static void setChannel(String channel) {
        StaticsPackageUtils.setChannel(channel);
    }

    public static void modifyChannel(String channel) {
        StaticsPackageUtils.modifyChannel(channel);
    }
}
