package com.alsanex.lipsync.manager

import android.app.Application
import app.player.support.AppContextHolder
import app.player.support.DeviceUtils
import com.alsanex.lipsync.BuildConfig
import com.alsanex.lipsync.download.OkDownloadUtil
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PackageUtils
import com.drarorix.statics.IStaticsCallback
import com.drarorix.statics.StaticsConfig
import com.drarorix.statics.StaticsSdk
import com.telrovio.statics.DataCenterConfig
import com.telrovio.statics.DataCenterSdk
import com.telrovio.statics.helper.DataCenterHelper
import app.player.support.DeviceIdentifier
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
    /** The Umeng app key is a setting (a system property). */
    private val umAppKey: String get() = System.getProperty("lipsync.umeng.appKey", "")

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

    /** The channel SDK reads the app info; the data center starts watching the activities. */
    fun preInit(app: Application) {
        DataCenterSdk.preInit(app)
        CInitSdk.preInit(
            app, CInitConfigure.Builder()
                .setAppId(BuildConfig.APPLICATION_ID)
                .setPackageName(app.packageName)
                .setVersionCode(BuildConfig.VERSION_CODE)
                .setVersionName(BuildConfig.VERSION_NAME)
                .setInstallVersionName(BuildConfig.VERSION_NAME)
                .build()
        )
    }

    /**
     * Statistics start counting (Umeng, the statistics and data-center SDKs); the login module (and the
     * pay requests through its NetParamStore) starts.
     */
    fun initSdk(app: Application) {
        LoginSdkManager.init(app)
        val channel = PackageUtils.getChannelValue(app)
        StaticsSdk.init(app, StaticsConfig().apply {
            androidId = DeviceIdentifier.androidId()
            this.channel = channel
            httpKey = "lipsyncStatics16"
            createOAID = true
            callback = object : IStaticsCallback {
                override fun getUmid(): String = UmSdkManager.getUMId(app)
                override fun getUuid(): String = UserSdkManager.getLoginUserId()
                override fun getFirstLaunchTime(): Long = DataCenterHelper.getFirstLaunchTime()
            }
        }, BuildConfig.DEBUG)
        DataCenterSdk.init(DataCenterConfig().apply {
            this.app = app
            androidId = DeviceIdentifier.androidId()
            this.channel = channel
            uid = UserSdkManager.getLoginUserId()
            umAppKey = InitSdkManager.umAppKey
            httpKey = "lipsyncDataCtr16"
            callback = object : DataCenterConfig.IDataCenterCallback {
                override fun getUmid(): String = UmSdkManager.getUMId(app)
                override fun sendUmEvent(event: String) = UmSdkManager.onEvent(event)
            }
        })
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
            override fun onAfterChannel(key: String?, map: MutableMap<String, Any>?) {
                (map?.get("installChannel") as? String)?.let { PackageUtils.updateServerChannelValue(it) }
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
