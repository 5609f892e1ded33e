/*
 * Receives the date and time the user confirmed in the picker dialog.
 */
package com.nd.sdp.android.common.ui.timepicker;

import java.util.Calendar;

/**
 * Hears the time that the user picked.
 */
public interface OnResultListener {

    void onResult(Calendar calendar);
}
