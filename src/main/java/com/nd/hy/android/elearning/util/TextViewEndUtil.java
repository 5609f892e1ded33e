/*
 * A global-layout listener that, once the TextView has a layout with more lines than allowed,
 * replaces the text with the part that fits plus "...". Setting the text causes another layout
 * pass; that pass returns early once the line count is within the limit.
 */
package com.nd.hy.android.elearning.util;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once laid out, cuts a text view's text after its last allowed line and ends it with "...".
 */
public class TextViewEndUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TextView mTextView;
    private final int mMaxLines;

    public TextViewEndUtil(TextView textView, int maxLines) {
        mTextView = textView;
        mMaxLines = maxLines;
    }

    @Override
    public void onGlobalLayout() {
        Layout layout = mTextView.getLayout();
        // Before the first layout getLayout is null, and nothing happens until a later pass.
        if (layout == null || layout.getLineCount() <= mMaxLines) {
            return;
        }
        // Precondition: mMaxLines is at least 1. Example: with 2 lines ending at offset 40,
        // characters 0 to 36 are kept and "..." is added, giving 40 characters again.
        int end = layout.getLineEnd(mMaxLines - 1);
        CharSequence text = mTextView.getText();
        mTextView.setText(text.subSequence(0, Math.max(0, end - 3)) + "...");
    }
}
