/*
 * Builds the clock-in screens' confirmation dialogs from string resources and reports only a
 * positive answer.
 */
package com.nd.social3.clockin.helper;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * The dialogs of the clock-in screens.
 */
public final class DialogHelper {

    /** Hears that the user confirmed. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private DialogHelper() {
    }

    public static void showDeleteClockInDialog(Activity activity, OnConfirmListener listener) {
        // Cancel just closes the dialog; OK closes it and then calls onConfirm, so the listener
        // hears nothing when the user backs out.
        new AlertDialog.Builder(activity).setMessage(R.string.clockin_delete_confirm)
                .setNegativeButton(R.string.clockin_common_cancel, null)
                .setPositiveButton(R.string.clockin_common_ok, (dialog, which) -> listener.onConfirm())
                .show();
    }
}
