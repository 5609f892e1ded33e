package com.nd.sdp.android.common.ui.timepicker;

public interface OnResultListener {
}
