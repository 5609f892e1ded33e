/*
 * Shows a date picker above a 24-hour time picker in an AlertDialog. newInstance stores the start
 * time and bounds in the fragment arguments so they are there again when the fragment is
 * re-created; onCreateDialog reads them back, and OK builds the picked moment, clamps it into the
 * bounds and passes it to the listener. The listener is held only in a field, not in the
 * arguments, so a re-created fragment has none until it is set again.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.nd.sdp.android.common.ui.timepicker.OnResultListener;

import java.util.Calendar;

/**
 * Lets the user pick a date and a time; the time picked is kept within the earliest and latest
 * allowed, and the listener hears it.
 */
public class TimePickerDialogFragment extends DialogFragment {

    private OnResultListener mOnResultListener;

    public static TimePickerDialogFragment newInstance(long current, long min, long max) {
        Bundle args = new Bundle();
        args.putLong("current", current);
        args.putLong("min", min);
        args.putLong("max", max);
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long min = getArguments().getLong("min");
        final long max = getArguments().getLong("max");
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(getArguments().getLong("current"));
        final DatePicker date = new DatePicker(getActivity());
        date.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), null);
        // Long.MIN_VALUE and Long.MAX_VALUE mean no limit, so only real bounds reach the date
        // picker; the time picker has no bounds, so the time of day is kept in range by the clamp
        // on OK.
        if (min != Long.MIN_VALUE) {
            date.setMinDate(min);
        }
        if (max != Long.MAX_VALUE) {
            date.setMaxDate(max);
        }
        final TimePicker time = new TimePicker(getActivity());
        time.setIs24HourView(true);
        time.setHour(current.get(Calendar.HOUR_OF_DAY));
        time.setMinute(current.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(date);
        layout.addView(time);
        return new AlertDialog.Builder(getActivity()).setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    // Seconds are set to 0, but milliseconds keep those of the moment OK was
                    // pressed, since Calendar.set with these fields does not clear them.
                    picked.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
                    // Clamps into [min, max]: with max at 18:00 the same day, a pick of 19:30
                    // becomes 18:00. The no-limit values leave every pick unchanged.
                    picked.setTimeInMillis(Math.max(min, Math.min(max, picked.getTimeInMillis())));
                    // With no listener set, OK only closes the dialog.
                    if (mOnResultListener != null) {
                        mOnResultListener.onResult(picked);
                    }
                }).create();
    }
}
