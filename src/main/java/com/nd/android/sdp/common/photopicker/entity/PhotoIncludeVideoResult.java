/*
 * Immutable pair of the chosen items and the original flag, built by PhotoPickerManger from a
 * picker answer; the list is kept as given, not copied.
 */
package com.nd.android.sdp.common.photopicker.entity;

import java.util.List;

/**
 * What the picker chose, and whether the user asked to send the pictures as they are (original)
 * rather than made smaller.
 */
public class PhotoIncludeVideoResult {

    private final List<IPickerData> mPickerDataList;
    private final boolean mOriginal;

    public PhotoIncludeVideoResult(List<IPickerData> pickerDataList, boolean original) {
        mPickerDataList = pickerDataList;
        mOriginal = original;
    }

    public List<IPickerData> getPickerDataList() {
        return mPickerDataList;
    }

    public boolean isOriginal() {
        return mOriginal;
    }
}
