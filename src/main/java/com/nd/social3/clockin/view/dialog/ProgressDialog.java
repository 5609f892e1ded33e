/*
 * Builds its layout in code: a row with an indeterminate spinner and a text view, padded on every
 * side, shown in a dialog the user cannot cancel. Instances come only from Builder, which carries
 * the optional message resource.
 */
package com.nd.social3.clockin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog that tells that something is under way: a spinner and a message.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context, @StringRes int message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // This is 16 dp in pixels, truncated: at density 2.0 it gives 32 px, and at 1.5 it gives
        // 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        // 0 is never a valid resource id and is also Builder's default, so with no message the
        // text view stays empty but keeps its left padding.
        if (message != 0) {
            text.setText(message);
        }
        layout.addView(text);
        setContentView(layout);
        // The back key and touches outside do not close it, so the caller must dismiss it.
        setCancelable(false);
    }

    public static class Builder {

        private int mMessage;

        public Builder setMessage(@StringRes int message) {
            mMessage = message;
            return this;
        }

        public ProgressDialog build(Context context) {
            return new ProgressDialog(context, mMessage);
        }
    }
}
