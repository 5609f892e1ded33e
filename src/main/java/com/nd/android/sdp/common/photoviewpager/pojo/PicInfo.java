package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo {
}
