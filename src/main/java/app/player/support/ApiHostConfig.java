package app.player.support;

import android.text.TextUtils;

import com.alsanex.lipsync.utils.SecretUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * The channel service: its address (the setting lipsync.channel.host, else the placeholder host
 * with ColorUtils.host as domain), the app's common params, and "data" encrypted with the
 * channel key.
 */
public final class ApiHostConfig implements RequestConfig {
    private static final String KEY = "channelSdk";

    /** "https://business.service.example" or the setting's URL, no trailing slash. */
    public static String baseUrl() {
        String domain = TextUtils.isEmpty(ColorUtils.host) ? "service.example" : ColorUtils.host;
        return System.getProperty("lipsync.channel.host", "https://business." + domain);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", ColorUtils.appId);
        params.put("packageName", ChannelConfig.packageName);
        params.put("versionCode", String.valueOf(ChannelConfig.versionCode));
        params.put("versionName", ChannelConfig.versionName);
        params.put("installVersionName", ChannelConfig.installVersionName);
        params.put("androidId", ChannelConfig.androidId);
        params.put("imei", ChannelConfig.imei);
        return params;
    }

    @Override
    public String getHost() {
        return HttpUrl.get(baseUrl()).host();
    }

    @Override
    public String encrypt(String text) {
        return SecretUtil.encryptAES(KEY, text);
    }
}
