/*
 * Exposes a fixed eight-byte array; all callers share one mutable instance.
 */
package app.player.support;

public class KeyHolder {
    public static final byte[] ENCODED_KEY;

    static {
        byte[] keyBytes = {0x63, 0x68, 0x61, 0x6E, 0x67, 0x65, 0x6D, 0x65};
        ENCODED_KEY = keyBytes;
    }
}
