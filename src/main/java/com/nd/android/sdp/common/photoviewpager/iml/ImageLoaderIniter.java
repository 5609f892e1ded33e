package com.nd.android.sdp.common.photoviewpager.iml;

public class ImageLoaderIniter {
}
