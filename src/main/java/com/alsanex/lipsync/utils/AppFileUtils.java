package com.alsanex.lipsync.utils;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

@StabilityInferred(parameters = 0)
public final class AppFileUtils {
    public static final int $stable = 0;
    public static final AppFileUtils INSTANCE = new AppFileUtils();

    private AppFileUtils() {
    }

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
            String kbText = String.format(Locale.getDefault(), "%.2fKB", Arrays.copyOf(new Object[]{Double.valueOf(kb)}, 1));
            return kbText;
        }
        double gb = mb / unit;
        if (gb < 1.0d) {
            formatted = String.format(Locale.getDefault(), "%.2fMB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1));
        } else {
            double tb = gb / unit;
            if (tb < 1.0d) {
                String gbText = String.format(Locale.getDefault(), "%.2fGB", Arrays.copyOf(new Object[]{Double.valueOf(gb)}, 1));
                return gbText;
            }
            formatted = String.format(Locale.getDefault(), "%.2fTB", Arrays.copyOf(new Object[]{Double.valueOf(tb)}, 1));
        }
        return formatted;
    }

    private static long getFolderSize(File folder) {
        File[] files;
        if (folder == null || !folder.exists() || (files = folder.listFiles()) == null) {
            return 0L;
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? INSTANCE.getFolderSize(file) : file.length();
        }
        return size;
    }

    public static void clearAllCache(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            INSTANCE.deleteFile(externalCacheDir);
        }
        File file = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (file.exists()) {
            INSTANCE.deleteFile(file);
        }
        File file2 = new File(context.getCacheDir(), "image_cache");
        if (file2.exists()) {
            INSTANCE.deleteFile(file2);
        }
    }

    public static String getTotalCacheSize(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        long folderSize = 0;
        if (externalCacheDir != null) {
            folderSize = INSTANCE.getFolderSize(externalCacheDir) + 0;
        }
        File file = new File(context.getCacheDir(), "image_manager_disk_cache");
        if (file.exists()) {
            folderSize += getFolderSize(file);
        }
        File file2 = new File(context.getCacheDir(), "image_cache");
        if (file2.exists()) {
            folderSize += getFolderSize(file2);
        }
        return formatSize(folderSize);
    }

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
