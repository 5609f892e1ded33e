/*
 * Adds no behaviour to LinearLayout. It has only the XML constructor, so it is meant to be
 * inflated from a layout.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The frame of a box message's content in a chat row.
 */
public class BoxContent extends LinearLayout {

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
