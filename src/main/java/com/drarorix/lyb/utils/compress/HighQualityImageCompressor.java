/*
 * Shrinks an image file toward MAX_SIZE bytes so it can be uploaded. Files already at or under the
 * limit come back unchanged. Other files are decoded at reduced size, turned upright from their
 * EXIF orientation and re-encoded as JPEG. compressImage() runs the steps in order: read bounds,
 * scale and sample size, decode, fix orientation, lower quality from 90 to MIN_QUALITY in steps of
 * 5, resize once if still too large, then write a new UUID-named file. A missing file, or a decode
 * or write error, returns null.
 */
package com.drarorix.lyb.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 高质量图片压缩器
 *
 */
@Keep
public class HighQualityImageCompressor {

    private static final String TAG = "ImageCompressor";
    /**
     * 512 * 1000 = 512,000 bytes; this limit is used by the skip check, the quality loop and the
     * resize step.
     */
    public static final long MAX_SIZE = 512 * 1000; // 500KB
    private static final int MAX_DIMENSION = 1280; // 最大边长1280像素
    /**
     * The quality loop goes 90, 85, ... and, since 90 - 60 is a multiple of 5, it stops exactly at
     * 60.
     */
    private static final int MIN_QUALITY = 60;     // 最小质量60%

    /**
     * 压缩图片 - 优先保证质量，控制在500KB以下
     */
    public static File compressImage(Context context, String sourcePath) {
        try {
            File sourceFile = new File(sourcePath);
            if (!sourceFile.exists()) {
                return null;
            }
            // 已经足够小，直接使用原文件
            if (sourceFile.length() <= MAX_SIZE) {
                // The caller then gets the source file itself rather than a new file in the output
                // directory, so the result is not always a separate copy.
                return sourceFile;
            }

            // 1. 加载图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: no pixels are allocated; only outWidth, outHeight and
            // outMimeType are filled.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);

            // For data BitmapFactory cannot read, these are -1 and outMimeType is null; the scale
            // is then 1.0, the sample size is 1, and the full decode below returns null.
            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;
            String mimeType = options.outMimeType;

            // 2. 计算缩放比例
            float scale = calculateScale(originalWidth, originalHeight);
            // Example: a 4000x3000 source gives a scale of 1280/4000 = 0.32, so the target is
            // 1280x960.
            int targetWidth = (int) (originalWidth * scale);
            int targetHeight = (int) (originalHeight * scale);

            // 3. 加载图片
            options.inJustDecodeBounds = false;
            // The sample size is a power of two and can overshoot: 4000x3000 with size 4 decodes
            // to 1000x750, below the 1280x960 target, and nothing later scales it back up.
            options.inSampleSize = calculateInSampleSize(originalWidth, originalHeight,
                    targetWidth, targetHeight);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = true;
            options.inPremultiplied = false;

            // The full decode uses the sample size; null means the data could not be decoded,
            // which also covers the unreadable case above.
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
            if (bitmap == null) {
                return null;
            }

            // 4. 处理图片方向
            Bitmap rotatedBitmap = correctImageOrientation(bitmap, sourcePath);

            // 5. 初始质量设置（优先保证质量）
            int quality = 90; // 从高质量开始
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 6. 第一次压缩 - 高质量保存
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

            // 7. 检查大小，如果超过500KB，逐步降低质量
            while (outputStream.size() > MAX_SIZE && quality > MIN_QUALITY) {
                // Clearing first makes size() measure only this attempt, not the sum of all
                // attempts.
                outputStream.reset();
                // At most six re-encodes follow the first one: 85, 80, 75, 70, 65, 60.
                quality -= 5; // 每次降低5%质量
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }

            // 8. 如果质量已经很低了还是超过500KB，尝试缩小尺寸
            if (outputStream.size() > MAX_SIZE) {
                // 计算需要缩小的比例
                float sizeRatio = (float) Math.sqrt((double) MAX_SIZE / outputStream.size());
                // Area shrinks with the square of the side ratio, so the side ratio is the square
                // root of the byte ratio. Example: a 1,000,000-byte result gives
                // sqrt(512000/1000000) ≈ 0.7155 per side.
                Bitmap resizedBitmap = scaleBitmap(rotatedBitmap, sizeRatio);

                outputStream.reset();
                // 缩小尺寸后使用中等质量
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);

                rotatedBitmap.recycle();
                rotatedBitmap = resizedBitmap;
            }

            // getOutFile returns null when context is null or the directory cannot be made;
            // saveBitmap then returns false and the method returns null.
            File outFile = getOutFile(context, mimeType);


            // 10. 保存文件
            if (saveBitmap(rotatedBitmap, outFile, quality)) {
                rotatedBitmap.recycle();
                return outFile;
            }
            rotatedBitmap.recycle();
            return null;

        } catch (Throwable e) {
            // Catching Throwable also turns an OutOfMemoryError from decoding or encoding a large
            // image into a null result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算缩放比例
     */
    private static float calculateScale(int width, int height) {
        // The scale comes from the longer side: for 4000x3000 this is 4000.
        int maxSide = Math.max(width, height);
        // An image whose longer side is at most 1280 keeps its size; for example, 1280x720 gives
        // 1.0.
        if (maxSide <= MAX_DIMENSION) {
            return 1.0f; // 不缩放
        }
        return (float) MAX_DIMENSION / (float) maxSide;
    } /**
     * 计算采样率
     */
    private static int calculateInSampleSize(int originalWidth, int originalHeight,
                                             int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles the sample size until both divided sides fit. For 4000x3000 into 1280x960 this
        // gives 1, 2, 4, so the result is 4.
        while (originalWidth / inSampleSize > reqWidth
                || originalHeight / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 修正图片方向
     */
    private static Bitmap correctImageOrientation(Bitmap bitmap, String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    // The final true turns on bitmap filtering; a 90 or 270 rotation swaps the
                    // result's width and height.
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    // postScale(-1, 1) mirrors left to right; createBitmap shifts the mirrored
                    // result back into positive coordinates.
                    matrix.postScale(-1, 1);
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Normal, missing and any other orientation values, such as vertical flip or
            // transpose, leave the bitmap unchanged.
            return bitmap;
        } catch (Throwable e) {
            // If the EXIF data cannot be read, the image keeps its decoded orientation and
            // compression still goes on.
            return bitmap;
        }
    }

    private static File getOutFile(Context context, String mimeType) {
        if (context == null) {
            return null;
        }
        // Output goes to a ".msgFeedback" directory under the app's external files area; each call
        // picks a new random name, so earlier outputs are not overwritten.
        File dir = context.getExternalFilesDir(".msgFeedback");
        String fileName = UUID.randomUUID().toString();

        // A MIME type other than JPEG or PNG gets no file extension.
        // Both are written as JPEG (saveBitmap), so both get ".jpg".
        if ("image/jpeg".equals(mimeType) || "image/png".equals(mimeType)) {
            fileName = fileName + ".jpg";
        }

        File file = new File(dir, fileName);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        // A failure to pre-create the file is only logged, because the FileOutputStream in
        // saveBitmap creates the file when it opens it.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return file;
    }

    /**
     * 保存Bitmap到文件
     */
    private static boolean saveBitmap(Bitmap bitmap, File targetFile, int quality) {
        if (bitmap == null || targetFile == null || targetFile.getParentFile() == null) {
            return false;
        }

        if (!targetFile.getParentFile().exists()) {
            if (!targetFile.getParentFile().mkdirs()) {
                return false;
            }
        }

        try {
            // try-with-resources closes the stream even if compress throws. The boolean result of
            // compress is ignored, so true here only means no exception was thrown.
            try (FileOutputStream fos = new FileOutputStream(targetFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 缩放Bitmap
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Sides are truncated: 1000x750 at about 0.7155 gives 715x536.
        int newWidth = (int) (bitmap.getWidth() * scale);
        int newHeight = (int) (bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
