/*
 * Long-press callback of the picture viewer: it gets the view, url and bitmap, and returns true
 * when it handled the press.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told of a long press on a picture of the viewer; answers whether it took the press.
 */
public interface OnPictureLongClickListener {
    boolean onLongClick(View view, String url, Bitmap bitmap);
}
