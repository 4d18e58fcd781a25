/*
 * Copies a configuration into shared static settings, then queries an app-info endpoint in the
 * background. preInit does nothing without a context, and a null configuration leaves the earlier
 * static values in place. It builds the base URL from the host and subscribes the request with
 * success and error consumers that both receive the start time.
 */
package com.melvetro.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.melvetro.channel.exchange.CCExchange;

import io.reactivex.schedulers.Schedulers;
import app.player.support.AppInfoErrorConsumer;
import app.player.support.ApiServiceFactory;
import app.player.support.AppInfoSuccessConsumer;
import app.player.support.ChannelConfig;
import app.player.support.ColorUtils;
import app.player.support.Logger;
import app.player.support.MapperFunction;

@Keep
public class CInitSdk {
    /**
     * Returns a fresh CCExchange builder; nothing runs until doExchange is called on it.
     */
    public static CCExchange.Builder newCCExchange() {
        return CCExchange.create();
    }

    public static void preInit(Context context, CInitConfigure cInitConfigure) {
        if (context == null) {
            return;
        }
        if (cInitConfigure != null) {
            ColorUtils.appId = cInitConfigure.getAppId();
            ColorUtils.host = cInitConfigure.getHost();
            ChannelConfig.packageName = cInitConfigure.getPackageName();
            ChannelConfig.versionCode = cInitConfigure.getVersionCode();
            ChannelConfig.versionName = cInitConfigure.getVersionName();
            ChannelConfig.installVersionName = cInitConfigure.getInstallVersionName();
        }
        Logger.log("cpe", "doChange");
        // Passed to both consumers as the moment the request began.
        long startTime = System.currentTimeMillis();
        // Swap the default domain for the configured host, if one is set.
        String domain = !TextUtils.isEmpty(ColorUtils.host)
                ? "business.appinfo.example".replace("appinfo.example", ColorUtils.host)
                : "business.appinfo.example";
        // The host is a setting (the stand-in server's URL); without it, the domain above.
        String base = System.getProperty("lipsync.channel.host", "https://" + domain);
        ApiServiceFactory.createApiService(context).queryExchange(base + "/api/common/appInfo").map(new MapperFunction(17)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new AppInfoSuccessConsumer(startTime), new AppInfoErrorConsumer(startTime));
    }
}
