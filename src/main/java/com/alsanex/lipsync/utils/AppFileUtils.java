/*
 * Measures and clears the app's cache in three places: the external cache dir and two named
 * subfolders of the internal cache dir. getTotalCacheSize sums these folders with the recursive
 * getFolderSize and turns the total into a short label with formatSize. clearAllCache removes the
 * same three folders through the recursive deleteFile. The two lists of folders must stay matched,
 * or the shown size will not reflect what clearing removes.
 */
package com.alsanex.lipsync.utils;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.File;
import java.util.Locale;

@StabilityInferred(parameters = 0)
public final class AppFileUtils {
    public static final int $stable = 0;
    public static final AppFileUtils INSTANCE = new AppFileUtils();

    private AppFileUtils() {
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is below 1024, printed
     * with two decimals in the default locale. For example, 500 gives "500B", 1536 gives "1.50KB"
     * ("1,50KB" in a locale that uses a comma), and zero or a negative size gives "0B".
     */
    private static String formatSize(long size) {
        String formatted;
        if (size <= 0) {
            return "0B";
        }
        double bytes = size;
        double unit = 1024;
        double kb = bytes / unit;
        if (kb < 1.0d) {
            return size + "B";
        }
        double mb = kb / unit;
        if (mb < 1.0d) {
            return String.format(Locale.getDefault(), "%.2fKB", kb);
        }
        double gb = mb / unit;
        if (gb < 1.0d) {
            formatted = String.format(Locale.getDefault(), "%.2fMB", mb);
        } else {
            double tb = gb / unit;
            if (tb < 1.0d) {
                return String.format(Locale.getDefault(), "%.2fGB", gb);
            }
            formatted = String.format(Locale.getDefault(), "%.2fTB", tb);
        }
        return formatted;
    }

    /**
     * Adds the lengths of all files beneath the folder, descending into subfolders; a missing
     * folder, or one whose listing fails, counts as 0.
     */
    private static long getFolderSize(File folder) {
        File[] files;
        if (folder == null || !folder.exists() || (files = folder.listFiles()) == null) {
            return 0L;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    public static void clearAllCache(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            // Removes the folder itself as well as its contents.
            deleteFile(externalCacheDir);
        }
        File glideCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (glideCacheDir.exists()) {
            deleteFile(glideCacheDir);
        }
        File imageCacheDir = new File(context.getCacheDir(), "image_cache");
        if (imageCacheDir.exists()) {
            deleteFile(imageCacheDir);
        }
    }

    public static String getTotalCacheSize(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        long folderSize = 0;
        if (externalCacheDir != null) {
            folderSize = getFolderSize(externalCacheDir);
        }
        File glideCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (glideCacheDir.exists()) {
            folderSize += getFolderSize(glideCacheDir);
        }
        File imageCacheDir = new File(context.getCacheDir(), "image_cache");
        if (imageCacheDir.exists()) {
            folderSize += getFolderSize(imageCacheDir);
        }
        return formatSize(folderSize);
    }

    /**
     * Deletes children before their directory, because File.delete fails on a directory that is
     * not empty. Results of delete are not checked, so anything that cannot be removed is left in
     * place without notice.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            if (file.exists()) {
                file.delete();
                return;
            }
            return;
        }
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (File childFile : files) {
                deleteFile(childFile);
            }
        }
        file.delete();
    }
}
