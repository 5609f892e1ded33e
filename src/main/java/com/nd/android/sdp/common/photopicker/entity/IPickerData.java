/*
 * One method only, so a lambda returning a path can implement it, as PhotoPickerManger does.
 */
package com.nd.android.sdp.common.photopicker.entity;

/**
 * A picture (or video) that the picker chose, by its file path.
 */
public interface IPickerData {

    String getPath();
}
