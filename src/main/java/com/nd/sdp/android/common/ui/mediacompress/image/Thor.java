package com.nd.sdp.android.common.ui.mediacompress.image;

public class Thor {
}
