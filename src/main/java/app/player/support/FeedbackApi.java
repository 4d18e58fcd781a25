package app.player.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.config.LybConfig;
import com.alsanex.lipsync.utils.SecretUtil;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import org.json.JSONObject;

/**
 * Static helpers for the feedback endpoints. Each request encrypts a JSON body with the configured
 * secret key and sends it as the "post" parameter, alongside appid, platform and sdk_version.
 */
public abstract class FeedbackApi {

    public static final String listUrl;
    public static final String addUrl;
    public static final String uploadImageUrl;

    static {
        // These URLs are built once, when the class is initialised. A domain set in LybConfig
        // after that does not change them.
        listUrl = FeedbackApi.getBaseUrl() + "/feedback/list";
        addUrl = FeedbackApi.getBaseUrl() + "/feedback/add";
        uploadImageUrl = FeedbackApi.getBaseUrl() + "/feedback/uploadImage";
        FeedbackApi.getBaseUrl();
    }

    /**
     * The keys written here must match the ones submitFeedback reads. Renaming a key on one side
     * silently drops that field.
     */
    public static Bundle createArgs(String str, String str2, String str3, String str4, String str5) {
        Bundle bundle = new Bundle();
        bundle.putString("params_key_content", str);
        bundle.putString("params_key_memo", str2);
        bundle.putString("params_key_imageid", str3);
        bundle.putString("params_key_user_weather", str4);
        bundle.putString("contact", str5);
        return bundle;
    }

    public static String getBaseUrl() {
        LybConfig config = LybConfig.getConfig();
        String domain = config != null ? config.getDomain() : "";
        // The host is a setting (the stand-in server's URL), defaulting to the placeholder host.
        String str = System.getProperty("lipsync.feedback.host", "https://feedback.service.example");
        if (!(TextUtils.isEmpty("service.example") || TextUtils.isEmpty(domain))) {
            str = str.replace("service.example", domain);
        }
        return str;
    }

    /**
     * LybConfig.getConfig() must be non-null. The app id and uid are read outside the try block,
     * so a null config is not caught there.
     */
    public static void uploadImage(Context context, String str, TaskCallback taskCallback) {
        LybConfig config = LybConfig.getConfig();
        String str2 = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("mobileid", context == null ? "" : Settings.System.getString(context.getContentResolver(), "android_id"));
            jSONObject.put("isFromProblem", 0);
            if (!TextUtils.isEmpty("")) {
                jSONObject.put("feedbackId", "");
            }
            if (!TextUtils.isEmpty("")) {
                jSONObject.put("isHide", "");
            }
            // If building or encrypting fails, str2 stays null and the upload is still sent, just
            // without the "post" field.
            str2 = SecretUtil.encryptAES(config.getSecretKey(), jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest postRequest = new PostRequest<>(uploadImageUrl);
        postRequest.params("appid", config.getAppId(), true);
        postRequest.params("platform", "android", true);
        postRequest.params("sdk_version", "1.0.0", true);
        postRequest.params("big", new File(str));
        if (!TextUtils.isEmpty(str2)) {
            postRequest.params("post", str2, true);
        }
        postRequest.headers("uid", config.getUid());
        // The adapter tag is 0 for list, 1 for add and 2 for image upload.
        postRequest.execute(new FeedbackCallbackAdapter(taskCallback, 2));
    }

    /**
     * Requests a fixed page of 30 entries starting at index i. Both numbers are sent as strings,
     * e.g. reqnum "30", startindex "60".
     */
    public static void fetchList(FragmentActivity fragmentActivity, int i, final RequestCallback requestCallback) {
        LybConfig config = LybConfig.getConfig();
        int reg_Num = 30;
        String str = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("reqnum", String.valueOf(reg_Num));
            jSONObject.put("startindex", String.valueOf(i));
            jSONObject.put("mobileid", fragmentActivity == null ? "" : Settings.System.getString(fragmentActivity.getContentResolver(), "android_id"));
            str = SecretUtil.encryptAES(config.getSecretKey(), jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest postRequest = new PostRequest<>(listUrl);
        postRequest.params("appid", config.getAppId(), true);
        postRequest.params("platform", "android", true);
        postRequest.params("sdk_version", "1.0.0", true);
        if (!TextUtils.isEmpty(str)) {
            postRequest.params("post", str, true);
        }
        postRequest.headers("uid", config.getUid());
        postRequest.execute(new FeedbackCallbackAdapter(requestCallback, 0));
    }

    // True when the text mentions location but none of the weather keywords.
    public static boolean isLocationOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // For example, "定位不准" gives true, while "定位下雨" and "天气不对" give false.
        return (!str.contains("雨") && !str.contains("晴") && !str.contains("阴") && !str.contains("雪") && !str.contains("多云") && !str.contains("天气")) && (str.contains("定位") || str.contains("位置"));
    }

    /**
     * A null bundle reports an error through the callback and sends nothing, so requestCallback
     * must be non-null.
     */
    public static void submitFeedback(FragmentActivity fragmentActivity, Bundle bundle, RequestCallback requestCallback) {
        if (bundle == null) {
            requestCallback.onError(new RuntimeException("params error"));
            return;
        }
        String string = bundle.getString("params_key_content");
        String string2 = bundle.getString("params_key_memo");
        String string3 = bundle.getString("params_key_imageid");
        String string4 = bundle.getString("params_key_user_weather");
        String string5 = bundle.getString("contact");
        LybConfig config = LybConfig.getConfig();
        // This object is sent nested under "other". It collects the location-problem info, the
        // location-only info and user_weather.
        JSONObject jSONObject = new JSONObject();
        String str = null;
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("mobileid", fragmentActivity == null ? "" : Settings.System.getString(fragmentActivity.getContentResolver(), "android_id"));
            jSONObject2.put("feedback", string == null ? "" : string);
            String str2 = "";
            if (fragmentActivity == null) {
                str2 = "";
            } else {
                try {
                    PackageManager packageManager = fragmentActivity.getPackageManager();
                    // If the package lookup fails, "ver" stays an empty string.
                    str2 = packageManager.getPackageInfo(fragmentActivity.getPackageName(), 16384).versionName;
                } catch (Exception unused) {
                }
            }
            jSONObject2.put("ver", str2);
            jSONObject2.put("brand", Build.BRAND);
            jSONObject2.put("model", Build.MODEL);
            String str3 = "NONE";
            try {
                // With a null activity this throws inside the inner try, so "network" stays
                // "NONE".
                ConnectivityManager connectivityManager = (ConnectivityManager) fragmentActivity.getSystemService("connectivity");
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        int type = activeNetworkInfo.getType();
                        // Type 0 is mobile and 1 is WiFi. Any other connected type keeps "NONE".
                        if (type == 0) {
                            int subtype = activeNetworkInfo.getSubtype();
                            // Subtypes are TelephonyManager network types. 13 (LTE) maps to 4G,
                            // and unlisted codes map to "UNKNOWN".
                            str3 = (subtype == 1 || subtype == 2 || subtype == 4 || subtype == 7 || subtype == 11) ? "2G" : (subtype == 3 || subtype == 5 || subtype == 6 || subtype == 8 || subtype == 9 || subtype == 10 || subtype == 12 || subtype == 14 || subtype == 15) ? "3G" : subtype == 13 ? "4G" : "UNKNOWN";
                        } else if (type == 1) {
                            str3 = "WiFi";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            jSONObject2.put("network", str3);
            jSONObject2.put("sys", Build.VERSION.RELEASE);
            if (string2 == null) {
                string2 = "";
            }
            jSONObject2.put("memo", string2);
            LybConfig config2 = LybConfig.getConfig();
            String longitude = config2.getLongitude();
            String latitude = config2.getLatitude();
            // gps is "longitude,latitude", e.g. "120.1,30.2", only when both are non-empty.
            // Otherwise it is an empty string.
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                longitude = "";
            } else {
                longitude = longitude + "," + latitude;
            }
            jSONObject2.put("gps", longitude);
            String gpsArea = LybConfig.getConfig().getGpsArea();
            jSONObject2.put("gps_area", gpsArea == null ? "" : gpsArea);
            if (string3 == null) {
                string3 = "";
            }
            jSONObject2.put("img_ids", string3);
            jSONObject2.put("uid", config.getUid());
            // When contact is empty the key is left out entirely, not sent as "".
            if (!TextUtils.isEmpty(string5)) {
                jSONObject2.put("contact", string5);
            }
            if (!TextUtils.isEmpty(LybConfig.getConfig().getLocationProblemWayInfo())) {
                try {
                    jSONObject.put("locationProblemWayInfo", LybConfig.getConfig().getLocationProblemWayInfo());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Location-only feedback attaches locationInfo under "other". Any other feedback
            // attaches location and sourceData at the top level. Each value is parsed as JSON, and
            // a parse failure drops only that field.
            if (isLocationOnly(string)) {
                if (!TextUtils.isEmpty(LybConfig.getConfig().getLocationInfo())) {
                    try {
                        jSONObject.put("locationInfo", new JSONObject(LybConfig.getConfig().getLocationInfo()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(LybConfig.getConfig().getLocation())) {
                    try {
                        jSONObject2.put("location", new JSONObject(LybConfig.getConfig().getLocation()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(LybConfig.getConfig().getSourceData())) {
                    try {
                        jSONObject2.put("sourceData", new JSONObject(LybConfig.getConfig().getSourceData()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // A null user_weather removes the key, since org.json's put with a null value deletes
            // the mapping.
            jSONObject.put("user_weather", string4);
            jSONObject2.put("other", jSONObject);
            str = SecretUtil.encryptAES(config.getSecretKey(), jSONObject2.toString());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // The request is sent even if the payload could not be built. In that case "post" is
        // absent.
        PostRequest postRequest = new PostRequest<>(addUrl);
        postRequest.params("appid", config.getAppId(), true);
        postRequest.params("platform", "android", true);
        postRequest.params("sdk_version", "1.0.0", true);
        if (!TextUtils.isEmpty(str)) {
            postRequest.params("post", str, true);
        }
        postRequest.headers("uid", config.getUid());
        postRequest.execute(new FeedbackCallbackAdapter(requestCallback, 1));
    }
}
