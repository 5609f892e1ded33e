/*
 * One call per tap; PhotoGridAdapter passes the tapped view, its adapter position and its
 * showCamera value.
 */
package com.nd.android.sdp.common.photopicker.event;

import android.view.View;

/**
 * Told of a tap on a picture of the grid, at its grid position (the camera cell first when the
 * grid shows one).
 */
public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);
}
