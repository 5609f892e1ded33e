package com.nd.android.sdp.common.photopicker.entity;

public interface IPickerData {
}
