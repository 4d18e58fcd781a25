package app.player.support;

import android.os.Build;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.telrovio.statics.DataCenterConfig;
import com.telrovio.statics.DataCenterSdk;

import java.util.HashMap;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Debug logging of the statistics and channel SDKs (on when loggable), the time of the last
 * feedback commit click, and the data center's state: its MMKV store, the app's version and
 * channel history, and the launch report.
 */
public final class Logger {
    public static boolean loggable;
    public static long lastClickTime;
    public static MMKV mmkv;
    public static String appVersion;
    public static String installVersion;
    public static String preVersion;
    public static String installChannel;
    public static String preChannel;
    public static String honorOaid;
    public static String huaweiOaid;

    private Logger() {
    }

    public static void log(String tag, String message) {
        if (loggable) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        if (loggable) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static MMKV getMmkv() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    /** Opens the data center's MMKV store if it isn't yet. */
    public static void ensureInitialized() {
        getMmkv();
    }

    public static String getHonorOaid() {
        return honorOaid;
    }

    public static String getHuaweiOaid() {
        return huaweiOaid;
    }

    /**
     * Reports the start of a session ("$$_session_start") to /api/app/yxData, with the app's
     * version and channel history, on an io thread. Does nothing before DataCenterSdk.init.
     */
    public static void reportColdLaunch() {
        if (DataCenterNetwork.getInstance().apiClient == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("event_name", "$$_session_start");
            json.put("event_type", "1");
            json.put("session_id", UUID.randomUUID().toString());
            json.put("app_version", appVersion);
            json.put("install_version", installVersion);
            json.put("pre_version", preVersion);
            json.put("channel", DataCenterSdk.channel);
            json.put("install_channel", installChannel);
            json.put("pre_channel", preChannel);
            json.put("uid", DataCenterSdk.uid);
            json.put("ouid", DataCenterSdk.ouid);
            json.put("android_id", DataCenterSdk.androidId);
            json.put("device", Build.MODEL);
            DataCenterConfig.IDataCenterCallback callback = DataCenterSdk.callback;
            json.put("umid", callback != null ? callback.getUmid() : "");
            HashMap<String, String> map = new HashMap<>();
            map.put("launch", json.toString());
            DataCenterNetwork.getInstance().getService().postData(map)
                    .subscribeOn(Schedulers.io())
                    .subscribe(answer -> log("DataCenter", "launch:" + answer.code),
                            error -> log("DataCenter", "launch failed:" + error));
        } catch (Exception e) {
            log("DataCenter", "launch failed:" + e);
        }
    }
}
