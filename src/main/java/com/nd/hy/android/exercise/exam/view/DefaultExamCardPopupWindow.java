/*
 * Shows the given content as a focusable popup that spans the full width and is as tall as its
 * content, placed just below the anchor view when show is called.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The exam's answer card, dropped under the header button that opens it.
 */
public class DefaultExamCardPopupWindow extends PopupWindow {

    private final View mAnchor;

    public DefaultExamCardPopupWindow(Context context, View content, View anchor) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAnchor = anchor;
        // The transparent drawable gives the popup a background without drawing over the content's
        // own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        showAsDropDown(mAnchor);
    }
}
