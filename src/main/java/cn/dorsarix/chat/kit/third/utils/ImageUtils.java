/*
 * Writes a downscaled copy of an image file into the app cache, either as a PNG thumbnail or as a
 * JPEG. Both paths first decode only the bounds to choose a power-of-two sample size, then decode
 * at that size, scale down to the exact limit and compress. If the image cannot be decoded or
 * written, the source file is returned unchanged.
 */
package cn.dorsarix.chat.kit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.dorsarix.chat.app.BaseApp;

public class ImageUtils {
    private static final int THUMB_SIZE = 200;
    private static final int COMPRESS_SIZE = 1280;

    /**
     * A thumbnail (at most 200 px a side) of the image, as a PNG file in the cache.
     */
    public static File genThumbImgFile(String srcPath) {
        return scaled(srcPath, THUMB_SIZE, Bitmap.CompressFormat.PNG, "thumb_");
    }

    /**
     * The image scaled down to at most 1280 px a side, as a JPEG file in the cache.
     */
    public static File compressImage(String srcPath) {
        return scaled(srcPath, COMPRESS_SIZE, Bitmap.CompressFormat.JPEG, "compress_");
    }

    /**
     * Same result as compressImage.
     */
    public static File getimage(String srcPath) {
        return compressImage(srcPath);
    }

    private static File scaled(String srcPath, int maxSide, Bitmap.CompressFormat format, String prefix) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        int sample = 1;
        // Doubles the sample while halving once more would still leave the long side at or above
        // maxSide, so the decoded image never falls below the limit. Example: long side 5000,
        // maxSide 1280: 5000/2 = 2500 ≥ 1280 gives 2; 5000/4 = 1250 < 1280 stops, decoding at
        // about 2500 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        // Example: a decoded 2500×1875 image with maxSide 1280 gives scale 0.512 and an output of
        // 1280×960; images already within the limit keep their size.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // Each name combines the prefix with the current epoch milliseconds, in the app's cache
        // directory.
        File out = new File(BaseApp.getContext().getCacheDir(), prefix + System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Quality 90 affects only JPEG; PNG output is lossless and ignores it.
            bitmap.compress(format, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // When writing fails, the caller gets the original file instead.
            return new File(srcPath);
        }
        return out;
    }
}
