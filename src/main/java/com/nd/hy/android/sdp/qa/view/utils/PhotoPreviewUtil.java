/*
 * Opens one image URL in whatever installed app can view images.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * 查看大图：交给系统能显示图片的应用
 */
public class PhotoPreviewUtil {

    public static void startPhotoPreview(Context context, List<String> urls, int position) {
        // A null list or an out-of-range position does nothing. Only the URL at position is sent,
        // and the rest of the list is ignored.
        if (urls == null || position < 0 || position >= urls.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(urls.get(position)), "image/*");
        // Checking for a handler first avoids ActivityNotFoundException when no app can show
        // images.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
