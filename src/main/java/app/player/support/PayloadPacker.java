package app.player.support;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

/**
 * The nonce is 24 random characters, fixed for the lifetime of each instance.
 */
public final class PayloadPacker {
    public final boolean enabled;
    public final String nonce;

    public PayloadPacker(boolean z) {
        this.enabled = z;
        this.nonce = RandomUtil.randomString(24);
    }

    // Each frame is written as a five-digit length prefix followed by its bytes.
    public static byte[] packFrames(byte[]... bArr) {
        // Zero frames yields null, not an empty array. Any exception, such as a null frame, also
        // yields null.
        if (bArr.length == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] byteArray = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            for (byte[] bArr2 : bArr) {
                // The length is written as zero-padded decimal text, e.g. 300 bytes becomes
                // "00300". A frame of 100000 bytes or more gets a wider prefix.
                dataOutputStream.write(String.format(Locale.getDefault(), "%05d", Integer.valueOf(bArr2.length)).getBytes());
                dataOutputStream.write(bArr2);
            }
            dataOutputStream.flush();
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LogUtil.log(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception e3) {
                }
            }
        }
        return byteArray;
    }
}
