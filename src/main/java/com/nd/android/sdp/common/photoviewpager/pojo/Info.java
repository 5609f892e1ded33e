package com.nd.android.sdp.common.photoviewpager.pojo;

/**
 * Something the picture viewer shows (a picture: PicInfo).
 */
public interface Info {
}
