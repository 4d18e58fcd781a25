/*
 * Tracks foreground sessions and sets up the data-center network client. preInit registers
 * lifecycle callbacks that count started activities, and init copies settings from
 * DataCenterConfig, works out the install and previous channel and version into Logger, builds the
 * OkHttp/Retrofit client and only then sets initialized. Once initialized, each return to the
 * foreground starts a one-second timer that persists the current time. A cold launch is reported
 * when the gap since that time, or since going to the background, is at least 30 seconds. When the
 * last activity stops, the timer is disposed and pending clicks are handed to the upload executor.
 */
package com.telrovio.statics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;
import app.player.support.DataCenterEventReporter;
import app.player.support.DataCenterNetwork;
import app.player.support.DecryptResponseInterceptor;
import app.player.support.EncryptRequestInterceptor;
import app.player.support.Logger;
import app.player.support.UploadTask;
import app.player.support.ValueAcceptor;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据中心SDK的启动类
 */
public class DataCenterSdk {

    /**
     * 是否已完成init
     */
    public static            boolean    initialized             = false;
    /**
     * Number of activities started but not yet stopped; reaching 0 in onActivityStopped is what
     * marks the app as backgrounded.
     */
    public static            int        activityCount           = 0;
    /**
     * 当前是否在后台状态
     */
    public static            boolean    inBackground            = false;
    /**
     * 上次退到后台时间
     */
    public static            long       lastBackgroundTime      = 0;
    public static            Disposable timerDisposable;//计时器的订阅
    /**
     * 冷启动是否已上报
     */
    public static            boolean    coldLaunchReported      = false;
    /**
     * The fields from here down are filled from DataCenterConfig by init and stay unset until it
     * runs.
     */
    public static            Application application;
    public static            String      androidId;
    public static            String      imei;
    public static            String      channel;
    public static            String      uid;
    public static            String      ouid;
    public static            String      umAppKey;
    public static            String      httpKey;
    public static            DataCenterConfig.IDataCenterCallback      callback;

    /**
     * 在application中调用preInit
     *
     * @param app application
     */
    public static void preInit(Application app) {
        // Must be called before any activity starts, otherwise activityCount misses activities
        // that are already visible.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

                activityCount += 1;
                // 等待初始化完成，初始化完成后当前页面是第一个Activity
                if (initialized && !coldLaunchReported) {
                    // Set before reporting so that only the first activity start after init
                    // reports the previous session.
                    coldLaunchReported = true;
                    // 冷启动时间
                    long coldLaunchTime = Logger.getMmkv().getLong("data_center_cold_launch_time", -1);
                    // The timer stores a timestamp every second while in the foreground, so a
                    // stored time older than 30 s means the previous session really ended; a
                    // missing value (-1) always passes this check.
                    if (System.currentTimeMillis() - coldLaunchTime >= 1000 * 30) {
                        // 不在同一个30s会话中，需要单独报冷启动
                        // 报上次冷启动
                        Logger.reportColdLaunch();
                    }
                    // 启动计时上报冷启动
                    startColdLaunchTimer();
                }

                // Coming back from the background: a gap of at least 30 s since the last stop
                // counts as a new launch; shorter gaps only restart the timer.
                if (inBackground) {
                    setBackground(false);
                    if (initialized) {
                        if (System.currentTimeMillis() - lastBackgroundTime >= 1000 * 30) {
                            Logger.reportColdLaunch();
                        }
                        // 启动计时上报冷启动
                        startColdLaunchTimer();
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

                // Each stop pairs with an earlier start, so 0 means no activity of this app is
                // visible.
                activityCount -= 1;
                if (activityCount == 0) {
                    // 停掉计时
                    if (timerDisposable != null) {
                        try {
                            if (!timerDisposable.isDisposed()) {
                                timerDisposable.dispose();
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    // lastBackgroundTime is read by onActivityStarted to measure the 30-second
                    // gap.
                    setBackground(true);
                    lastBackgroundTime = System.currentTimeMillis();
                    //上报
                    try {
                        ArrayList pendingClicks = DataCenterEventReporter.pendingClicks;
                        if(pendingClicks.size()>0){
                            // The task gets a copy because the shared list is cleared right after,
                            // and clearing it must not empty the batch being uploaded.
                            ArrayList tempClicks = new ArrayList(pendingClicks);
                            DataCenterEventReporter.uploadExecutor.execute(new UploadTask(tempClicks));
                            pendingClicks.clear();
                        }
                    }catch (Exception e){}
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Returns the value just stored, so callers can use the assignment inline.
     */
    public static boolean setBackground(boolean inBackground) {
        DataCenterSdk.inBackground = inBackground;
        return DataCenterSdk.inBackground;
    }

    /**
     * Disposes any running timer first, so at most one ticking subscription exists at a time.
     */
    public static void startColdLaunchTimer() {

        // 先停掉计时
        if (timerDisposable != null) {
            try {
                if (!timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // 计时
        Scheduler scheduler = Schedulers.io();
        // Emits immediately and then once per second, up to Integer.MAX_VALUE ticks, on the io
        // scheduler, so the work stays off the main thread.
        Flowable timer = Flowable.intervalRange(0, Integer.MAX_VALUE, 0, 1,
                        TimeUnit.SECONDS)
                .observeOn(scheduler)
                .subscribeOn(scheduler);
        // Writes the current time only while in the foreground; a tick racing with the switch to
        // the background cannot move the stored time past the moment the app left.
        ValueAcceptor onTick = new ValueAcceptor() {
            @Override
            public void accept(Object value) {
                // 时间更新
                if (!inBackground) {
                    // 记录冷启动时间
                    Logger.getMmkv().putLong("data_center_cold_launch_time",
                            System.currentTimeMillis());
                }

            }
        };
        // The subscriber itself does nothing; all work happens in doOnNext, and errors are passed
        // to an onError that discards them.
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Flowable tickFlowable = timer.doOnNext(onTick);
        ValueAcceptor onError = new ValueAcceptor() {
            @Override
            public void accept(Object value) {
                // ignore
            }
        };
        // RequestMax requests an unbounded number of items, so the interval is never held back by
        // backpressure.
        timerDisposable = tickFlowable.doOnError(onError)
                .subscribe(emptyConsumer, Functions.ON_ERROR_MISSING, emptyAction,
                        FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * initialized is set only at the very end, so lifecycle callbacks start reporting only after
     * the network client exists.
     */
    public static void init(@NonNull DataCenterConfig dataCenterConfig) {

        DataCenterSdk.application = dataCenterConfig.app;
        DataCenterSdk.androidId = dataCenterConfig.androidId;
        DataCenterSdk.imei = dataCenterConfig.imei;
        DataCenterSdk.channel = dataCenterConfig.channel;
        DataCenterSdk.uid = dataCenterConfig.uid;
        DataCenterSdk.umAppKey = dataCenterConfig.umAppKey;
        DataCenterSdk.callback = dataCenterConfig.callback;
        DataCenterSdk.ouid = dataCenterConfig.ouid;
        DataCenterSdk.httpKey= dataCenterConfig.httpKey;

        // 单独处理渠道
        if (!TextUtils.isEmpty(channel)) {
            // The install channel is written once, on the first init with a non-empty channel, and
            // later runs reuse it.
            String installChannel = Logger.getMmkv().getString(
                    "data_center_install_channel",
                    "");
            if (TextUtils.isEmpty(installChannel)) {
                Logger.installChannel = channel;
                Logger.getMmkv().putString("data_center_install_channel", channel);
            } else {
                // 已存在，使用这个
                Logger.installChannel = installChannel;
            }

            // The stored value has the form "previous-current"; for example "a" plus a new channel
            // "b" becomes "a-b", and a later "c" keeps the second part to give "b-c".
            String preChannel = Logger.getMmkv().getString(
                    "data_center_pre_channel",
                    "");
            // On the first run only the bare channel is stored, so there is no previous channel
            // yet.
            if (TextUtils.isEmpty(preChannel)) {
                Logger.getMmkv().putString("data_center_pre_channel", channel);
            } else if (!preChannel.contains(channel)) {
                // 新的不同渠道包名，更新preChannel
                if (!preChannel.contains("-")) {
                    preChannel = preChannel + "-" + channel;
                } else {
                    // 保留第二部分，追加新的channel
                    String[] dashes = preChannel.split("-");
                    preChannel = dashes[1] + "-" + channel;
                }
                Logger.getMmkv().putString("data_center_pre_channel", preChannel);
            }
            // Exposes the part before the dash, so "b-c" gives preChannel "b"; a value with no
            // dash leaves preChannel unchanged.
            if (!TextUtils.isEmpty(preChannel) && preChannel.contains("-")) {
                // 格式 上一次-当前，取-前部分
                Logger.preChannel = preChannel.split("-")[0];
            }
        }

        // 单独处理版本号
        try {
            // If the package lookup fails, appVersion keeps whatever value it already had.
            Logger.appVersion = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Like the channel, the install version is written once and reused on every later run.
        String installAppVersion = Logger.getMmkv().getString(
                "data_center_install_version", "");
        if (TextUtils.isEmpty(installAppVersion)) {
            Logger.installVersion = Logger.appVersion;
            Logger.getMmkv().putString("data_center_install_version", Logger.installVersion);
        } else {
            // 已存在，使用这个
            Logger.installVersion = installAppVersion;
        }

        // Same "previous-current" history as the channel. For example, stored "1.0" with the app
        // now at "1.1" becomes "1.0-1.1", and at "1.2" becomes "1.1-1.2".
        String preAppVersion = Logger.getMmkv().getString(
                "data_center_pre_version",
                "");
        if (TextUtils.isEmpty(preAppVersion)) {
            Logger.getMmkv().putString("data_center_pre_version", Logger.appVersion);
        } else if (!preAppVersion.contains(Logger.appVersion)) {
            // 新的不同版本号，更新preAppVersion
            if (!preAppVersion.contains("-") || preAppVersion.equals(Logger.installVersion)) {
                preAppVersion = preAppVersion + "-" + Logger.appVersion;
            } else {
                // 保留第二部分，追加新的appVersion
                String[] dashes = preAppVersion.split("-");
                preAppVersion = dashes[1] + "-" + Logger.appVersion;
            }
            Logger.getMmkv().putString("data_center_pre_version", preAppVersion);
        }

        // Skipped while the stored value equals the install version, because a dash there is part
        // of the version name. Removing the "-current" suffix keeps a dashed previous version
        // whole, so "1.0-beta-1.1" gives preVersion "1.0-beta".
        if (!TextUtils.isEmpty(preAppVersion) && preAppVersion.contains("-")
                && !preAppVersion.equals(Logger.installVersion)) {
            // 格式 上一次-当前，取-前部分
            Logger.preVersion = preAppVersion.endsWith("-" + Logger.appVersion)
                    ? preAppVersion.substring(0, preAppVersion.length() - Logger.appVersion.length() - 1)
                    : preAppVersion.split("-")[0];
        }

        /* 启动网络 */
        DataCenterNetwork network = DataCenterNetwork.getInstance();
        String key = dataCenterConfig.httpKey;
        String host = dataCenterConfig.host;
        // Each of the connect, read and write timeouts is 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        try {
            // Passing a null KeyStore loads the platform's default trusted certificates; if this
            // fails, the builder keeps OkHttp's own default TLS setup.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager != null) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request bodies are encrypted and responses decrypted with the configured httpKey, in the
        // order these interceptors are added.
        builder.addInterceptor(new EncryptRequestInterceptor(key));
        builder.addInterceptor(new DecryptResponseInterceptor(key));
        // Failed connections are not retried automatically, so each upload makes a single attempt.
        builder.retryOnConnectionFailure(false);
        OkHttpClient client = builder.build();
        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        apiBuilder.client(client);
        // 自定义host时替换默认域名
        // The server's URL is a setting (the stand-in server), else the placeholder host with the
        // configured domain.
        String defaultBase = !TextUtils.isEmpty(host)
                ? "https://data.datacenter.example".replace("datacenter.example", host)
                : "https://data.datacenter.example";
        // A system property, when set, replaces the computed base URL; the trailing "/" is added
        // because Retrofit requires base URLs to end with a slash.
        apiBuilder.baseUrl(System.getProperty("lipsync.datacenter.host", defaultBase) + "/");
        apiBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        apiBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Assigned to the shared DataCenterNetwork instance, so reporter code can use it once
        // initialized is true.
        network.apiClient = apiBuilder.build();
        initialized = true;
    }
}
