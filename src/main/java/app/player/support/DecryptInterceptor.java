/*
 * OkHttp interceptor that lets the request proceed unchanged and then replaces the response body
 * with its AES-decrypted text when a key is set. intercept reads the whole body as a string,
 * passes it to decrypt, and rebuilds the response with the same content type. When decryption
 * fails, the original text is kept. With an empty key or no body, the response is returned
 * untouched.
 */
package app.player.support;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor implements Interceptor {
    public final String key;

    public DecryptInterceptor(String key) {
        this.key = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (TextUtils.isEmpty(key)) {
            return response;
        }

        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // string() reads the whole body into memory, so a very large response is held entirely as
        // one string.
        String bodyStr = body.string();

        // The body has been consumed, so the response is always rebuilt
        String result = bodyStr;
        if (!TextUtils.isEmpty(bodyStr)) {
            String decryptStr = decrypt(bodyStr, key);
            if (decryptStr != null) {
                result = decryptStr;
            }
        }
        ResponseBody body1 = ResponseBody.create(body.contentType(), result);
        return response.newBuilder().body(body1).build();
    }

    private String decrypt(String cipherText, String keyValue) {
        byte[] bytes = new byte[0];
        // With empty input or an empty key, bytes stays empty and the method returns an empty
        // string, not null.
        if ((TextUtils.isEmpty(cipherText) == false) && (TextUtils.isEmpty(keyValue) == false)) {
            try {
                String secretKey = keyValue;
                byte[] keyBytes = secretKey.getBytes();
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                // The text is URL-decoded first, then Base64-decoded, then decrypted. The key
                // string's bytes are used directly as the AES key, so their count must be a valid
                // AES key length, or init throws and null is returned.
                String decoded = URLDecoder.decode(cipherText, "utf-8");
                byte[] encodedBytes = decoded.getBytes();
                byte[] decryptedBytes = cipher.doFinal(Base64.decode(encodedBytes, 2));
                bytes = decryptedBytes;
            } catch (Exception e) {
                e.printStackTrace();
                // null tells intercept to keep the body text as received.
                return null;
            }
        }
        return new String(bytes);
    }
}
