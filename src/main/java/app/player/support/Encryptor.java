package app.player.support;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5/7 padding) with the text key padded with '0' to 32 bytes, as the app's
 * AesUtils does; the cipher text travels as Base64. Used for the stored login data and the
 * "data" field of the login and pay requests.
 */
public final class Encryptor {
    private Encryptor() {
    }

    private static SecretKeySpec keyOf(String key) {
        byte[] padded = new byte[32];
        Arrays.fill(padded, (byte) '0');
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, padded, 0, Math.min(raw.length, 32));
        return new SecretKeySpec(padded, "AES");
    }

    /**
     * Base64 of the encrypted text; with no key the text is returned as it is, and "" on failure.
     */
    public static String encrypt(String key, String text) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The plain bytes, or null when there is no key or the text is not cipher text of this key.
     */
    public static byte[] decrypt(String key, String text) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }
}
