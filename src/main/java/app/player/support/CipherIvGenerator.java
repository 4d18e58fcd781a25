/*
 * Produces an initialization vector one cipher block long: SecureRandom bytes, each XORed with a
 * byte from the upper half of a two-block array filled from the string's code points.
 */
package app.player.support;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvGenerator {
    public static byte[] generateIv(Cipher cipher, String str) {
        SecureRandom secureRandom = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        // Empty or null input becomes a random double's text, so the modulo below never divides by
        // zero.
        if (TextUtils.isEmpty(str)) {
            str = String.valueOf(secureRandom.nextDouble());
        }
        byte[] mixed = new byte[blockSize * 2];
        byte[] iv = new byte[blockSize];
        secureRandom.nextBytes(iv);
        for (int i = 1; i < mixed.length; i++) {
            mixed[i] = (byte) (str.codePointAt(i % str.length()) & Byte.MAX_VALUE);
            if (i >= blockSize) {
                mixed[i] = (byte) (mixed[i] & mixed[0]);
            }
        }
        for (int i = 0; i < blockSize; i++) {
            iv[i] = (byte) (iv[i] ^ mixed[blockSize + i]);
        }
        return iv;
    }
}
