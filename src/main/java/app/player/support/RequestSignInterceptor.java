/*
 * OkHttp interceptor that adds project, version, uid and umid headers to every request. For
 * form-encoded bodies it also replaces the body with a single data field. That field holds the
 * original form fields plus app, install and device details, gathered into a JSON object,
 * AES-encrypted with the key given at construction, then Base64- and URL-encoded. Values from the
 * StaticsSdk callback are read at request time, so some may be absent. Requests without a form
 * body go out with only the added headers.
 */
package app.player.support;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.drarorix.statics.IStaticsCallback;
import com.drarorix.statics.StaticsSdk;
import com.drarorix.statics.utils.StaticsPackageUtils;

import java.io.IOException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSignInterceptor implements Interceptor {
    /**
     * Its bytes are used directly as the AES key, so their length must be one AES accepts: 16, 24
     * or 32.
     */
    public final String key;

    public RequestSignInterceptor(String str) {
        this.key = str;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String str = "";
        Request build = chain.request();
        Request.Builder newBuilder = build.newBuilder();
        newBuilder.addHeader("PROJECTID", StaticsPackageUtils.getPackageName());
        newBuilder.addHeader("PROJECTVERSION", "1");
        newBuilder.addHeader("uid", StaticsPackageUtils.getUid());
        IStaticsCallback iStaticsCallback = StaticsSdk.iStaticsCallback;
        // The umid header is added in both branches, so it is always present.
        String umid = iStaticsCallback != null ? iStaticsCallback.getUmid() : "";
        if (!TextUtils.isEmpty(umid)) {
            newBuilder.addHeader("umid", umid);
        } else {
            newBuilder.addHeader("umid", "");
        }
        if (build.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) build.body();
            JSONObject jSONObject = new JSONObject();
            try {
                for (int i = 0; i < formBody.size(); i++) {
                    // The original fields go in first, so a form field named like a later key,
                    // such as uid or umid, is overwritten by that key.
                    jSONObject.put(formBody.name(i), formBody.value(i));
                }
                jSONObject.put("app_channel", StaticsPackageUtils.getChannel());
                jSONObject.put("app_version", StaticsPackageUtils.getAppVersion());
                jSONObject.put("package_name", StaticsPackageUtils.getPackageName());
                jSONObject.put("install_app_version", StaticsPackageUtils.getAppInstallVersion());
                jSONObject.put("install_channel", StaticsPackageUtils.getAppInstallChannel());
                jSONObject.put("install_datetime", StaticsPackageUtils.getAppInstallTime());
                jSONObject.put("os", "Android");
                jSONObject.put("device", Build.MODEL);
                jSONObject.put("os_version", Build.VERSION.RELEASE);
                jSONObject.put("uid", StaticsPackageUtils.getUid());
                // Seconds since the epoch, as a string; for example, 1700000000123 ms becomes
                // 1700000000.
                jSONObject.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                jSONObject.put("oaid", StaticsPackageUtils.getOAID());
                jSONObject.put("device_brand", Build.BRAND);
                // These two identifiers, like uuid, are added only when non-empty, whereas umid is
                // always present.
                String honorOAID = StaticsSdk.getHonorOAID();
                if (!TextUtils.isEmpty(honorOAID)) {
                    jSONObject.put("honorOaid", honorOAID);
                }
                String huaweiOAID = StaticsSdk.getHuaweiOAID();
                if (!TextUtils.isEmpty(huaweiOAID)) {
                    jSONObject.put("hwOaid", huaweiOAID);
                }
                if (!TextUtils.isEmpty(umid)) {
                    jSONObject.put("umid", umid);
                } else {
                    jSONObject.put("umid", "");
                }
                IStaticsCallback iStaticsCallback1 = StaticsSdk.iStaticsCallback;
                String uuid = iStaticsCallback1 != null ? iStaticsCallback1.getUuid() : "";
                if (!TextUtils.isEmpty(uuid)) {
                    jSONObject.put("uuid", uuid);
                }
                IStaticsCallback iStaticsCallback2 = StaticsSdk.iStaticsCallback;
                // Without a callback, the literal -1 is sent.
                jSONObject.put("first_launch_time", iStaticsCallback2 != null ? String.valueOf(iStaticsCallback2.getFirstLaunchTime()) : "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str2 = this.key;
            String jSONObject2 = jSONObject.toString();
            if (!TextUtils.isEmpty(jSONObject2)) {
                try {
                    if (!TextUtils.isEmpty(jSONObject2)) {
                        try {
                            SecretKeySpec secretKeySpec = new SecretKeySpec(str2.getBytes(), "AES");
                            // Mode 1 is Cipher.ENCRYPT_MODE, and Base64 flag 2 is NO_WRAP, so no
                            // line breaks reach the URL encoder.
                            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                            cipher.init(1, secretKeySpec);
                            str = URLEncoder.encode(new String(Base64.encode(cipher.doFinal(jSONObject2.getBytes()), 2)), "utf-8");
                        } catch (Exception e2) {
                            // If encryption throws, the error is printed and the data field is
                            // still added, with whatever value str held before.
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception unused) {
                }
            }
            // The new body holds only the data field; the original form fields travel inside it.
            builder.add("data", str);
            // The HTTP method is kept and only the body is replaced.
            newBuilder.method(build.method(), builder.build());
        }
        return chain.proceed(newBuilder.build());
    }
}
