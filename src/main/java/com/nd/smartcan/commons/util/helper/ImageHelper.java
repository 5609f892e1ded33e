/*
 * Decodes a picture file down to a requested bounding box, optionally passes it through JPEG once,
 * and writes bitmaps as JPEG files.
 */
package com.nd.smartcan.commons.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads pictures at a size that fits, and writes them.
 */
public final class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The picture scaled to fit within width x height (never enlarged); a quality of 100 or less
     * re-encodes it as JPEG at that quality, above 100 keeps it as decoded.
     */
    public Bitmap getBitmapFromFile(File file, int width, int height, int quality) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the picture's size into outWidth and outHeight, so no pixels
        // are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while halving once more still covers the box; e.g. 4000x3000 into
        // 1000x1000 stops at 2, since 3000/4 is below 1000.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new FileNotFoundException(file.getPath() + " is no picture");
        }
        // The exact fit to the box: for the 2000x1500 decode above, min(1000/2000, 1000/1500) is
        // 0.5, which gives 1000x750. Taking the min with 1 keeps smaller pictures at their size.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Compressing and then decoding again hands back a bitmap that carries the JPEG quality
        // loss and has no transparency.
        if (quality <= 100) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            byte[] jpeg = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        return bitmap;
    }

    /** Writes the picture as a JPEG file. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }
}
