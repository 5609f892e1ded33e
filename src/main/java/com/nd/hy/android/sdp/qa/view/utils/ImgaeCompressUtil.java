/*
 * Shrinks an image for upload by power-of-two downsampling and writes the result as JPEG into a
 * folder in the app cache. getTargetPath picks the output file and compressImage fills it.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 上传前压缩图片：长边不超过 1280 像素，存为 JPEG
 */
public class ImgaeCompressUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 压缩结果放在应用缓存目录，文件名取原图文件名
     */
    public static String getTargetPath(String imgPath) {
        File dir = new File(AppContextUtil.getContext().getCacheDir(), "ele_qa_upload");
        // The result of mkdirs is not checked. If the folder exists already, nothing changes.
        dir.mkdirs();
        // The source file name is kept and ".jpg" is appended, so "a.png" becomes "a.png.jpg".
        // Sources with the same name overwrite each other's output.
        return new File(dir, new File(imgPath).getName() + ".jpg").getAbsolutePath();
    }

    public static String compressImage(String srcPath, String targetPath, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until the longer side fits in MAX_SIDE. For 4000x3000: 4000, then
        // 2000, then 1000, so sample is 4 and the result is about 1000x750. A file that cannot be
        // decoded reports -1 sizes and keeps sample 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New options are created so inJustDecodeBounds is false and the full image is decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + srcPath);
        }
        try (OutputStream out = new FileOutputStream(targetPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Recycled in finally, so the bitmap memory is released even if writing fails.
            bitmap.recycle();
        }
        return targetPath;
    }
}
