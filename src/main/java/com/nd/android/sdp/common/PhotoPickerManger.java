/*
 * Turns the answer intent of PhotoPickerActivity into a PhotoIncludeVideoResult: it reads the
 * parcelled PhotoPickerResult under the activity's key and wraps each chosen path as an
 * IPickerData.
 */
package com.nd.android.sdp.common;

import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the picture picker answered.
 */
public final class PhotoPickerManger {

    private PhotoPickerManger() {
    }

    /** The pictures that PhotoPickerActivity answered (to be made smaller), or null. */
    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(Intent data) {
        // A null intent, a missing extra or a null path list all end in a null return below, never
        // an empty result.
        PhotoPickerResult result = data == null ? null
                : (PhotoPickerResult) data.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
        if (result == null || result.getPathList() == null) {
            return null;
        }
        List<IPickerData> list = new ArrayList<IPickerData>();
        for (final String path : result.getPathList()) {
            // Each path becomes a lambda whose getPath returns it; the original flag passed below
            // is always false, as the intent holds paths only.
            list.add(() -> path);
        }
        return new PhotoIncludeVideoResult(list, false);
    }
}
