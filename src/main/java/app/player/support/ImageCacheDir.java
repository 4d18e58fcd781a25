/*
 * Resolves the "image_cache" name against a base directory. The name is first checked for a root
 * prefix: a leading separator, a double separator followed by host and share, or a drive colon. A
 * rooted name is returned as is. Otherwise it is appended to the base path with exactly one
 * separator between them.
 */
package app.player.support;

import java.io.File;

public class ImageCacheDir extends BaseFiles {

    public static File resolveImageCacheFile(File file) {
        File imageCacheFile = new File("image_cache");
        String path = imageCacheFile.getPath();
        // Position of the first separator. For "image_cache" there is none, so this is -1, and
        // with no trailing colon the name counts as relative.
        int rootLength = kotlin.text.StringsKt.indexOf(path, File.separatorChar, 0, false);

        if (rootLength == 0) {
            // A path that starts with two separators takes its root up to the separator after the
            // share. For example, "//host/share/x" has separators at 6 and 12, so the root length
            // is 13.
            if (path.length() > 1 && path.charAt(1) == File.separatorChar) {
                int nextSeparatorIndex = kotlin.text.StringsKt.indexOf(path, File.separatorChar, 2, false);
                if (nextSeparatorIndex >= 0) {
                    int thirdSeparatorIndex = kotlin.text.StringsKt.indexOf(path, File.separatorChar, nextSeparatorIndex + 1, false);
                    rootLength = thirdSeparatorIndex >= 0 ? thirdSeparatorIndex + 1 : path.length();
                } else {
                    rootLength = 1;
                }
            } else {
                rootLength = 1;
            }
        } else {
            // A separator right after a colon counts toward the root. For example, "C:" plus a
            // separator plus "x" gives first separator 2 and root length 3.
            if (rootLength > 0 && path.charAt(rootLength - 1) == ':') {
                rootLength++;
            } else if (rootLength == -1 && kotlin.text.StringsKt.endsWith(path, ':', false)) {
                rootLength = path.length();
            } else {
                rootLength = 0;
            }
        }
        boolean rooted = rootLength > 0;

        return getPath(rooted, file, imageCacheFile);
    }

    private static File getPath(boolean rooted, File file, File imageCacheFile) {
        if (rooted) {
            return imageCacheFile;
        } else {
            String defaultPath = file.toString();
            CharSequence charSequence = defaultPath;
            boolean empty = charSequence.length() == 0;

            // A base of "/data/cache" gives "/data/cache/image_cache", while "/data/" gets no
            // extra separator. An empty base gives just "image_cache".
            if (!empty && !kotlin.text.StringsKt.endsWith(charSequence, File.separatorChar, false)) {
                return new File(defaultPath + File.separatorChar + imageCacheFile);
            }
            return new File(defaultPath + imageCacheFile);
        }
    }

}
