package com.nd.android.sdp.common.photopicker.entity;

public class PhotoIncludeVideoResult {
}
