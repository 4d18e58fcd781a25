package com.alsanex.lipsync.utils;

import java.nio.charset.StandardCharsets;

/**
 * Text form of AesUtils: encrypts to Base64 text and decrypts Base64 text, with the key as text.
 */
public final class SecretUtil {

    private SecretUtil() {
    }

    public static String encryptAES(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        byte[] result = AesUtils.INSTANCE.encrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        return result == null ? null : new String(result, StandardCharsets.UTF_8);
    }

    public static String decryptAES(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        byte[] result = AesUtils.INSTANCE.decrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        return result == null ? null : new String(result, StandardCharsets.UTF_8);
    }
}
