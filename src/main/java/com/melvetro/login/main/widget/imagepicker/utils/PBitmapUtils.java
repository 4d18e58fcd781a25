package com.melvetro.login.main.widget.imagepicker.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class PBitmapUtils {

    /**
     * Writes the bitmap into the app's cache folder and returns the file path, or "Exception:"
     * followed by the reason when it cannot.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (context == null || bitmap == null) {
            return "Exception: no image";
        }
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(context.getCacheDir(), fileName + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "Exception:" + e.getMessage();
        }
    }
}
