package com.nd.sdp.android.common.ui.timepicker.view;

public class TimePickerDialogFragment {
}
