package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateUseTimeRangeBuilder {
}
