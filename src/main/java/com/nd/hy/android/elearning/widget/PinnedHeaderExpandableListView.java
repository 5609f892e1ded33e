/*
 * Extends ExpandableListView with the two standard constructors. It also declares the callback
 * through which an owner supplies a pinned group header view and fills it.
 */
package com.nd.hy.android.elearning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose group header can stay pinned at the top; the owner supplies and
 * updates the header view.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /** Supplies the pinned header and fills it for the first visible group. */
    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        /**
         * Receives the header view and the position of the first visible group, to fill the header
         * for that group.
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
