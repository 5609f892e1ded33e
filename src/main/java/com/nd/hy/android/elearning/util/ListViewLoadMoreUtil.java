/*
 * Adds one centred TextView as a non-selectable footer to a ListView and switches its text
 * according to a load state. The tap listener is called in every state, so the caller reads
 * getLoadState to act only on the failed state. The footer's text stays empty until setBottomState
 * is first called.
 */
package com.nd.hy.android.elearning.util;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

/**
 * The footer row of a paged list. Its state: 0 loading, 1 failed (a tap retries), 2 nothing
 * more, 3 more to load.
 */
public class ListViewLoadMoreUtil {

    private final Context mContext;
    private final TextView mFooter;
    private int mLoadState;

    public ListViewLoadMoreUtil(Context mContext, ListView mListView, int mPageSize) {
        this.mContext = mContext;
        mFooter = new TextView(mContext);
        mFooter.setId(R.id.ele_list_load_more_footer);
        int padding = DimensUtils.dip2px(mContext, 12);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setGravity(android.view.Gravity.CENTER);
        // Passing false for isSelectable keeps the footer from acting as a list item, so taps
        // reach its own click listener rather than the ListView's item click listener.
        mListView.addFooterView(mFooter, null, false);
    }

    public void setBottomState(int state) {
        mLoadState = state;
        switch (state) {
            case 0:
                mFooter.setText(R.string.ele_load_more_loading);
                break;
            case 1:
                mFooter.setText(R.string.ele_load_more_fail);
                break;
            case 2:
                mFooter.setText(R.string.ele_load_more_no_more);
                break;
            // Every value other than 0, 1 and 2 shows the "more" text, so 3 is only one of many
            // values that produce it.
            default:
                mFooter.setText(R.string.ele_load_more);
                break;
        }
    }

    public int getLoadState() {
        return mLoadState;
    }

    public void setBottomClick(View.OnClickListener listener) {
        mFooter.setOnClickListener(listener);
    }
}
