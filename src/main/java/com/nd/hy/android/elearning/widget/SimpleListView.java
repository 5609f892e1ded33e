/*
 * Lays out every row of a SimpleListViewAdapterFactory as a child of a vertical LinearLayout, so
 * the list has no scrolling of its own and can sit inside a scrolling page. setAdapter rebuilds
 * all rows each time it is called.
 */
package com.nd.hy.android.elearning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A short list laid out in full (inside a scrolling page): each row is a child view; a tap on a
 * row tells its index.
 */
public class SimpleListView extends LinearLayout {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Makes the rows again from the adapter. */
    public void setAdapter(SimpleListViewAdapterFactory adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View row = adapter.getView(i, this);
            addView(row);
            // Rows that already handle clicks keep their own handling and never reach the item
            // listener.
            if (!row.hasOnClickListeners()) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The index is looked up at tap time, so it is the row's current place
                            // among the children.
                            mOnItemClickListener.onItemClick(v, indexOfChild(row));
                        }
                    }
                });
            }
        }
    }
}
