/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS7 padding, carrying ciphertext
 * as Base64 bytes. Both public methods turn the caller's key into a 32-byte key through
 * createSecretKeySpec, so output from encrypt can be passed to decrypt with the same key.
 */
package com.alsanex.lipsync.utils;

import android.util.Base64;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@StabilityInferred(parameters = 0)
public final class AesUtils {
    public static final int $stable = 0;
    public static final AesUtils INSTANCE = new AesUtils();

    private AesUtils() {
    }

    // Pads the key with '0' bytes or truncates it to 32 bytes
    private final SecretKeySpec createSecretKeySpec(byte[] key) {
        if (key == null || key.length == 0) {
            return null;
        }
        try {
            // Example: a 5-byte key leaves 27 trailing filler bytes, and two keys that share their
            // first 32 bytes produce the same spec.
            byte[] paddedKey = new byte[32];
            Arrays.fill(paddedKey, (byte) 48);
            System.arraycopy(key, 0, paddedKey, 0, (int) Math.min(key.length, 32));
            return new SecretKeySpec(paddedKey, "AES");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes Base64 ciphertext like the output of encrypt and returns the plaintext. Returns null
     * for null or empty data or key, and on any exception such as bad Base64, a wrong key or
     * broken padding.
     */
    public final byte[] decrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return null;
        }
        if (key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = createSecretKeySpec(key);
            if (secretKeySpec == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, and flag 0 below is Base64.DEFAULT.
            cipher.init(2, secretKeySpec);
            byte[] bytes = Base64.decode(data, 0);
            byte[] result = cipher.doFinal(bytes);
            return (result == null || result.length == 0) ? data : result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the Base64 encoding of the ciphertext, or null for null or empty data or key.
     */
    public final byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return null;
        }
        if (key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = createSecretKeySpec(key);
            if (secretKeySpec == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. Base64.DEFAULT output may contain line breaks, and
            // decrypt's DEFAULT decoding accepts them.
            cipher.init(1, secretKeySpec);
            byte[] result = cipher.doFinal(data);
            return (result == null || result.length == 0) ? data : Base64.encode(result, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }
}
