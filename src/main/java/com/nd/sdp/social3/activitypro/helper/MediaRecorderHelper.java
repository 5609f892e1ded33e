/*
 * Makes a JPEG thumbnail of a video's first frame in the cache folder and returns its path.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Media files of the activity screens.
 */
public final class MediaRecorderHelper {

    private MediaRecorderHelper() {
    }

    /**
     * The path of a picture of the video's first frame, made in the cache folder; the path is
     * answered even where no picture could be made (its file then does not exist).
     */
    public static String getVideoThumbPath(Context context, String videoPath) {
        // The name comes from the video's file name, so "a.mp4" gives "a.mp4.thumb.jpg", and the
        // same video overwrites its earlier thumbnail.
        File thumb = new File(context.getCacheDir(), new File(videoPath).getName() + ".thumb.jpg");
        // May return null, for example for an unreadable video; then no file is written.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                // 90 is the JPEG quality, from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // A failed write removes the partial file, so callers can test the path with
                // exists.
                thumb.delete();
            }
        }
        return thumb.getAbsolutePath();
    }
}
