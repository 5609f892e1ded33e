/*
 * Collects a start time and optional bounds, then builds a TimePickerDialogFragment with each as
 * epoch milliseconds; a bound that is absent or switched off is sent as Long.MIN_VALUE or
 * Long.MAX_VALUE, which the dialog reads as no limit.
 */
package com.nd.sdp.android.common.ui.timepicker.builder;

import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;

/**
 * Sets up a picker of a date and time: where it starts, and (unless unlimited) the earliest and
 * latest time it lets the user pick.
 */
public class DateUseTimeRangeBuilder {

    /**
     * True by default, so setMinCalendar and setMaxCalendar have no effect until
     * setUnlimited(false) is called.
     */
    private boolean mUnlimited = true;
    /**
     * Defaults to the moment the builder was made.
     */
    private Calendar mCurrent = Calendar.getInstance();
    private Calendar mMin;
    private Calendar mMax;

    private DateUseTimeRangeBuilder() {
    }

    /** A picker of both the date and the time of day. */
    public static DateUseTimeRangeBuilder withDateAndTime() {
        return new DateUseTimeRangeBuilder();
    }

    public DateUseTimeRangeBuilder setUnlimited(boolean unlimited) {
        mUnlimited = unlimited;
        return this;
    }

    public DateUseTimeRangeBuilder setCurrentDate(Calendar current) {
        mCurrent = current;
        return this;
    }

    public DateUseTimeRangeBuilder setMinCalendar(Calendar min) {
        mMin = min;
        return this;
    }

    public DateUseTimeRangeBuilder setMaxCalendar(Calendar max) {
        mMax = max;
        return this;
    }

    public TimePickerDialogFragment buildDialogFragment() {
        // With setUnlimited(false) and only a minimum set, the dialog gets (current, min,
        // Long.MAX_VALUE): the unset maximum stays open.
        return TimePickerDialogFragment.newInstance(mCurrent.getTimeInMillis(),
                mUnlimited || mMin == null ? Long.MIN_VALUE : mMin.getTimeInMillis(),
                mUnlimited || mMax == null ? Long.MAX_VALUE : mMax.getTimeInMillis());
    }
}
