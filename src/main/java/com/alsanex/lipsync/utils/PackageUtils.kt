/*
 * Reads app metadata from PackageManager and works out the install channel, keeping results in
 * object fields for the life of the process. getChannelValue tries three sources in order. First
 * comes a server-supplied channel tied to the current version name, then a channel saved locally
 * in the CacheUtils store, and last a channel stored inside the installed APK and held in
 * ChannelCache. updateServerChannelValue feeds the first source both in memory and persisted, so a
 * value saved under an older version name is ignored after an upgrade.
 */
package com.alsanex.lipsync.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.alsanex.lipsync.AppApplication

import shaded.lib.common.core.internal.util.ApkExtraReader
import shaded.lib.common.core.internal.util.ChannelCache

import java.io.File
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

object PackageUtils {
    /**
     * Returned when the APK gives no usable channel.
     */
    private const val CHANNEL_NAME_UNKNOWN = "default"

    /**
     * Everything from the first '&' on is cut from the APK channel.
     */
    private const val CHANNEL_SUFFIX = "&"

    /**
     * Once set, even to an empty string after a failure, PackageManager is not asked again.
     */
    private var appInstallTime: String? = null

    /**
     * Maps version name to server channel; once non-null it is the only server source checked, and
     * the persisted string is not read.
     */
    private var serverChannelMap: HashMap<String, String>? = null

    fun checkIsRelease(): Boolean {
        return true
    }

    fun getAppInstallTime(context: Context): String {
        return appInstallTime ?: run {
            try {
                // 获取 PackageInfo
                val packageInfo: PackageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)

                // 获取首次安装时间
                val firstInstallTime = packageInfo.firstInstallTime / 1000
                // firstInstallTime is in milliseconds; the cached value is whole seconds as text.
                firstInstallTime.toString().also { appInstallTime = it }
            } catch (e: Exception) {
                e.printStackTrace()
                "".also { appInstallTime = it }
            }
        }
    }

    fun getAppName(context: Context): String {
        return try {
            val pm: PackageManager = context.packageManager

            // Returns the application label as a String, or "" if loading it throws.
            context.applicationInfo.loadLabel(pm).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getChannelValue( context: Context): String {
        val serverChannel = getServerChannelValue()
        if (serverChannel.isNotEmpty()) {
            return serverChannel
        }

        // Only reached when no server channel exists for the current version name.
        val clientChannel = CacheUtils.getMMKV()
            .getString("local_install_channel", "")
        if (clientChannel.isNotEmpty()) {
            return clientChannel
        }
        return getChannelValueForInternal(context)
    }

    private fun getChannelValueForInternal(context: Context): String {
        // 首次调用时从安装包中读取渠道信息并缓存
        if (TextUtils.isEmpty(ChannelCache.channel)) {
            // The installed APK file is read for an extra raw string that must be a JSON object;
            // only its "channel" key is kept, and malformed JSON counts as no channel.
            val sourceDir: String? = try {
                context.applicationInfo?.sourceDir
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            val file = File(sourceDir)
            val extraMap: HashMap<String, String>? = if (file.exists()) {
                try {
                    val rawString = ApkExtraReader.readRawString(file)
                    println("readExtraMap() rawString:$rawString")
                    if (rawString != null) {
                        val jsonObject = JSONObject(rawString)
                        val keys = jsonObject.keys()
                        val result = HashMap<String, String>()
                        while (keys.hasNext()) {
                            val key = keys.next().toString()
                            result[key] = jsonObject.getString(key)
                        }
                        result
                    } else {
                        null
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            // Storing the result in ChannelCache means the APK is read again only while the cached
            // value is null or empty.
            ChannelCache.channel =
                if (extraMap != null && extraMap.containsKey("channel")) extraMap["channel"] else null
        }
        Log.d("ChannelReaderUtil", "getChannel() channel:" + ChannelCache.channel)
        // Null or empty becomes "default"; a value such as "store&abc" is split on '&' and "store"
        // is returned.
        var realChannel: String = ChannelCache.channel ?: CHANNEL_NAME_UNKNOWN
        if (TextUtils.isEmpty(realChannel)) {
            realChannel = CHANNEL_NAME_UNKNOWN
        }
        if (!TextUtils.isEmpty(realChannel) && realChannel.contains(CHANNEL_SUFFIX)) {
            val parts = realChannel.split(CHANNEL_SUFFIX.toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (parts.isNotEmpty()) {
                realChannel = parts[0]
            }
        }
        return realChannel.toString()
    }

    /**
     * Returns the package name PackageManager reports for this context's own package, or "" when
     * context is null or the lookup fails.
     */
    fun getPackageName(context: Context?): String {
        if (context == null) {
            return ""
        }
        return try {
            context.packageManager.getPackageInfo(
                context.packageName, 0
            ).packageName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getVersionCode():Long {
        val packageInfo = AppApplication().application?.let {
            getPackageInfo(it, 0)
        }

        // longVersionCode exists from API 28, so older releases read the int versionCode; either
        // way the result is 0 when package info cannot be read.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo?.longVersionCode ?: 0L
        } else {
            packageInfo?.versionCode?.toLong() ?: 0L
        }
    }

    fun getVersionName(): String {
        val packageInfo = AppApplication().application?.let {
            getPackageInfo(it, 0)
        }
        // Returns "" when package info or its versionName is unavailable.
        return packageInfo?.versionName ?: ""
    }

    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null) {
            return false
        }
        val packageManager = context.packageManager ?: return false
        return try {
            // getPackageInfo throws for a package that is not installed, and a null packageName
            // throws at the !!; both are caught and return false.
            packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Empty input is ignored, so a blank server answer never replaces a stored channel.
     */
    fun updateServerChannelValue(installChannel: String) {
        if (installChannel.isEmpty()) {
            return
        }
        if (serverChannelMap == null) {
            serverChannelMap = HashMap()
        }
        // Keyed by the current version name, so getServerChannelValue finds it only while the app
        // version stays the same.
        serverChannelMap?.put(getVersionName(), installChannel)
        val channelSourceStr = (getVersionName() + "#" + installChannel)

        // Persisted as the version name, '#', then the channel, so a later process can rebuild the
        // map from it.
        CacheUtils.getMMKV().saveString("server_install_channel", channelSourceStr)
    }

    private fun getServerChannelValue(): String {
        try {
            // When the map exists, a missing entry for the current version returns "" without
            // looking at the persisted string.
            serverChannelMap?.let {
                if (it.containsKey(getVersionName())) {
                    return it[getVersionName()] ?: ""
                }
                return ""
            }

            val channelSourceStr = CacheUtils.getMMKV().getString("server_install_channel", "")
                .ifEmpty {
                    return ""
                }

            // A stored value without '#' cannot be split into version and channel.
            if (!channelSourceStr.contains('#')) {
                return ""
            }

            channelSourceStr.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().let {
                if (isIllegalChannel(it)) {
                    return ""
                }

                // Index 1 is the text after the first '#'; if the channel itself contains '#',
                // only its first piece is returned.
                val channel = it[1]

                // Rebuilding the map means later calls in this process skip the persisted store.
                serverChannelMap = HashMap()
                serverChannelMap?.put(getVersionName(), channel)

                return channel
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Illegal when there are no parts, when the first part is not the current version name, or
     * when nothing follows it; a value saved before an upgrade fails the version check.
     */
    private fun isIllegalChannel(split: Array<String>): Boolean {
        if (split.isEmpty()) {
            return true
        }

        if (!TextUtils.equals(split[0], getVersionName())) {
            return true
        }

        if (split.size <= 1) {
            return true
        }
        return false
    }

    /**
     * Returns null on any failure, so the callers fall back to 0 or an empty string.
     */
    private fun getPackageInfo(context: Context, flags: Int = 0): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, flags)
        } catch (e: Exception) {
            null
        }
    }
}
