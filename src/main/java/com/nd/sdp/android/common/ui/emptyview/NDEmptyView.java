package com.nd.sdp.android.common.ui.emptyview;

public class NDEmptyView {
}
