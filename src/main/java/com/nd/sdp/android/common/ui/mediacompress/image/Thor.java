/*
 * Shrinks a picture file for sending: it reads the image size first, decodes at a power-of-two
 * sample size that brings the longer side to 1280 pixels or less, and writes the bitmap as JPEG of
 * quality 80 into the target folder under the source's file name prefixed with "thor_". Set the
 * source with load and the folder with targetDir before calling get.
 */
package com.nd.sdp.android.common.ui.mediacompress.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes pictures smaller to send them: at most 1280 pixels a side, as JPEG of quality 80, written
 * into a target folder.
 */
public final class Thor {

    private static final int MAX_SIDE = 1280;

    private String mPath;
    private String mTargetDir;

    private Thor() {
    }

    /**
     * Each call gives a fresh instance, so source and folder settings never carry over between
     * uses.
     */
    public static Thor with(Context context) {
        return new Thor();
    }

    public Thor load(String path) {
        mPath = path;
        return this;
    }

    public Thor targetDir(String dir) {
        mTargetDir = dir;
        return this;
    }

    /** The smaller picture's file. */
    public File get() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only the width and height are read into bounds, so no pixels are
        // loaded for this first pass.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // For a 4000 by 3000 picture: 4000/1 and 4000/2 exceed 1280, 4000/4 = 1000 does not, so
        // the sample size is 4 and the bitmap decodes at 1000 by 750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
        // decodeFile returns null rather than throwing when the file cannot be decoded, so that
        // case is reported as an IOException.
        if (bitmap == null) {
            throw new IOException("not a picture: " + mPath);
        }
        File target = new File(mTargetDir, "thor_" + new File(mPath).getName());
        // try-with-resources closes the stream even if compress throws; an existing file of the
        // same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return target;
    }
}
