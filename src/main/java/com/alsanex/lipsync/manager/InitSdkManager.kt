package com.alsanex.lipsync.manager

import android.app.Application
import app.player.support.AppContextHolder
import app.player.support.DeviceUtils
import com.alsanex.lipsync.BuildConfig
import com.alsanex.lipsync.download.OkDownloadUtil
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PackageUtils
import com.melvetro.channel.CInitConfigure
import com.melvetro.channel.CInitSdk
import com.melvetro.channel.api.ICExchangeCallback
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

/**
 * Starts the SDKs in the order the app needs them: storage and logging at launch, then, only once
 * the privacy policy is agreed, statistics, channel and the remaining SDKs.
 */
object InitSdkManager {
    /** Umeng app key and the hosts are settings (system properties). */
    private val umAppKey: String get() = System.getProperty("lipsync.umeng.appKey", "")
    private val channelHost: String get() = System.getProperty("lipsync.channel.host", "")

    /** MMKV first: AppApplication and UserSdkManager read it right after this. */
    fun launchInit(app: Application) {
        MMKV.initialize(app)
        AppContextHolder.appContext = app
        LogUtils.init(app, BuildConfig.DEBUG)
        AppActivityManager.init(app)
    }

    /** Umeng's pre-init, which collects nothing until init runs; device ids may be read from now on. */
    fun preInitStatistic(app: Application) {
        DeviceUtils.privacyAllowed = true
        UMConfigure.preInit(app, umAppKey, PackageUtils.getChannelValue(app))
    }

    /** The channel SDK reads the app info. */
    fun preInit(app: Application) {
        CInitSdk.preInit(
            app, CInitConfigure.Builder()
                .setAppId(BuildConfig.APPLICATION_ID)
                .setHost(channelHost)
                .setPackageName(app.packageName)
                .setVersionCode(BuildConfig.VERSION_CODE)
                .setVersionName(BuildConfig.VERSION_NAME)
                .setInstallVersionName(BuildConfig.VERSION_NAME)
                .build()
        )
    }

    /** Statistics start counting. */
    fun initSdk(app: Application) {
        UMConfigure.init(app, umAppKey, PackageUtils.getChannelValue(app), UMConfigure.DEVICE_TYPE_PHONE, "")
        OkDownloadUtil.INSTANCE.injectionComponent()
        OkDownloadUtil.INSTANCE.initDownloadConfig()
    }

    /**
     * Asks the channel exchange for the install channel, stores it, and calls [onFinish] once the
     * exchange has answered or failed.
     */
    fun initChannelSdk(app: Application, onFinish: () -> Unit) {
        CInitSdk.newCCExchange().doExchange(app, BuildConfig.APPLICATION_ID, object : ICExchangeCallback {
            override fun onAfterChannel(name: String?, map: MutableMap<String, Any>?) {
                name?.let { PackageUtils.updateServerChannelValue(it) }
                onFinish()
            }

            override fun createUID(oaid: String?): String = oaid ?: ""
        })
    }

    /** Umeng's OAID answer, kept for the statistics requests. */
    @JvmStatic
    fun saveUmOaid(oaid: String) {
        CacheUtils.getMMKV().saveString("cache_um_oaid", oaid)
    }
}
