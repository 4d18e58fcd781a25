package app.player.support;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The name a video is cached under: the MD5 of its URL, with the URL's file extension.
 */
public final class UrlKeyGenerator {
    private UrlKeyGenerator() {
    }

    public static String keyFor(String url) {
        StringBuilder hex = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            hex.append(path.substring(dot));
        }
        return hex.toString();
    }
}
