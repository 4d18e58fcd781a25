/*
 * Decrypts each OkHttp response body with the AES key given at construction and returns a copy of
 * the response that carries the plaintext. Along the way it stores a server time in MMKV once,
 * saves any data.svr_json object, and fires a callback event when data.sendSign is 1. An empty key
 * or a missing body returns the response unchanged.
 */
package app.player.support;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mmkv.MMKV;
import com.telrovio.statics.DataCenterConfig;
import com.telrovio.statics.DataCenterSdk;

import java.io.IOException;
import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DecryptResponseInterceptor implements Interceptor {

    public final String key;

    public DecryptResponseInterceptor(String key) {
        this.key = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (TextUtils.isEmpty(key)) {
            return response;
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        // Reading the body consumes it, so the method ends by rebuilding the response with a new
        // body made from content.
        String content = responseBody.string();

        byte[] decodeResult = null;
        if (!TextUtils.isEmpty(content)) {
            // Body is URL-encoded Base64 of AES/ECB ciphertext
            try {
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                // The body is URL-decoded, then Base64-decoded, then decrypted. Any failure,
                // including a key whose byte length Cipher.init rejects for AES, leaves content as
                // an empty string.
                decodeResult = cipher.doFinal(Base64.decode(URLDecoder.decode(content, "utf-8").getBytes(), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
                decodeResult = new byte[0];
            }
        }

        // An empty body leaves decodeResult null, so content stays as it was read.
        if (decodeResult != null) {
            content = new String(decodeResult);
        }
        if (Logger.mmkv == null) {
            Logger.mmkv = MMKV.defaultMMKV();
        }
        long launchTime = Logger.mmkv.getLong("server_launch_time", -1);

        // The time is stored only while no value has been saved yet, so the first response that
        // carries a time field wins.
        if (launchTime == -1) {
            try {
                JSONObject json = new JSONObject(content);
                final long time = json.optLong("time", -1);
                if (time != -1) {
                    if (Logger.mmkv == null) {
                        Logger.mmkv = MMKV.defaultMMKV();
                    }
                    Logger.mmkv.putLong("server_launch_time", time);
                }
            } catch (JSONException ignore) {
            }
        }
        // Parse failures are caught and ignored, so this bookkeeping never stops the response from
        // being returned.
        try {
            JSONObject data = new JSONObject(content).optJSONObject("data");
            if (data != null) {
                JSONObject svrJson = data.optJSONObject("svr_json");
                if (svrJson != null){
                    Logger.getMmkv().putString("dc_check_ser_json", svrJson.toString());
                }

                if (data.optInt("sendSign", 0) == 1) {
                    DataCenterConfig.IDataCenterCallback  dataCenterCallback = DataCenterSdk.callback;
                    if (dataCenterCallback != null){
                        dataCenterCallback.sendUmEvent("needCheckUid");
                    }
                }
            }
        } catch (Exception ignore) {

        }

        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), content))
                .build();
    }
}
