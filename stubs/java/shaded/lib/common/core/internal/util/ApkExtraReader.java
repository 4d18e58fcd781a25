/*
 * Stand-in for the APK channel reader the app was built with (not served by any registry): reads
 * the channel block (id 0x71777777) of an APK's v2 signing block and returns its text.
 */
package shaded.lib.common.core.internal.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class ApkExtraReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkExtraReader() {
    }

    /** The channel block's text, or null when the file has no signing block or no such entry. */
    public static String readRawString(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = findCentralDirOffset(file);
            if (centralDirOffset < 32) {
                return null;
            }
            file.seek(centralDirOffset - 24);
            long blockSize = readLong(file);
            if (readLong(file) != SIG_BLOCK_MAGIC_LO || readLong(file) != SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            // The pairs run from after the leading size field to before the trailing size + magic.
            long pos = centralDirOffset - blockSize;
            long end = centralDirOffset - 24;
            while (pos + 12 <= end) {
                file.seek(pos);
                long pairLength = readLong(file);
                int id = readInt(file);
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    file.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + pairLength;
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Finds the end-of-central-directory record (it may be followed by a comment). */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long pos = length - 22; pos >= 0 && pos >= length - 22 - 0xFFFF; pos--) {
            file.seek(pos);
            if (readInt(file) == 0x06054b50) {
                file.seek(pos + 16);
                return readInt(file) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static int readInt(RandomAccessFile file) throws IOException {
        int b0 = file.read(), b1 = file.read(), b2 = file.read(), b3 = file.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("EOF");
        }
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    private static long readLong(RandomAccessFile file) throws IOException {
        return (readInt(file) & 0xFFFFFFFFL) | ((long) readInt(file) << 32);
    }
}
