/*
 * Opens the shared photo picker from a fragment with a limit of nine pictures per pick, so the
 * picker's answer comes back to that fragment under the caller's request code.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;

/**
 * Opens the picture picker for the fragment; PhotoPickerManger reads its answer.
 */
public final class PhotoPickerHelper {

    /** The most pictures chosen at once. */
    private static final int MAX_COUNT = 9;

    private PhotoPickerHelper() {
    }

    public static void startPhotoPickerForImages(Fragment fragment, int requestCode) {
        // The fragment's own startActivityForResult is used, so the result reaches the fragment's
        // onActivityResult rather than the host activity's.
        fragment.startActivityForResult(new Intent(fragment.getContext(), PhotoPickerActivity.class)
                .putExtra("max_count", MAX_COUNT), requestCode);
    }
}
