/*
 * Manages a load-more footer on a ListView. The constructor inflates the footer, caches its
 * progress bar and status text in a BottomHolder stored as the view tag, and adds the footer to
 * the list. Callers then switch the footer between loading, failed, no-more-data, idle and hidden
 * through setBottomState. They can also attach a click listener to the whole footer.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

public class ListViewLoadMoreUtil {
    /**
     * The state codes 0 to 4 select the footer appearance in setBottomState. Any other value is
     * stored as the state but changes no view.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;
    private ListView mListView;
    private Context mContext;
    private LoadFailListener mLoadFailListener;
    private View mBottomView;
    /**
     * Defaults to 10 when the two-argument constructor is used.
     */
    private int mPageSize;
    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    public ListViewLoadMoreUtil(Context mContext, ListView mListView) {
        this(mContext, mListView, 10);
    }

    public ListViewLoadMoreUtil(Context mContext, ListView mListView, int mPageSize) {
        this.mContext = mContext;
        this.mListView = mListView;
        this.mPageSize = mPageSize;
        mBottomView = LayoutInflater.from(mContext).inflate(R.layout.el_spec_lv_bottom_loading_layout, null);
        BottomHolder holder = new BottomHolder();
        holder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        holder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        // Storing the holder as the footer's tag lets setBottomState reach both child views
        // without looking them up again.
        mBottomView.setTag(holder);

        mListView.addFooterView(this.mBottomView);
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    public void setBottomState(int state) {
        setBottomState(state, mPageSize);
    }

    public void setBottomState(int state, int pageSize) {
        // A call with the current state returns without touching any view. For example, setting
        // LOADING twice updates the footer only on the first call.
        if (state != loadState) {
            loadState = state;
            BottomHolder holder = (BottomHolder) mBottomView.getTag();
            switch (loadState) {
                case BOTTOM_STATE_LOADING:
                    mBottomView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.stateTv.setVisibility(View.VISIBLE);
                    holder.stateTv.setText(R.string.el_spec_lv_loading);
                    break;
                case BOTTOM_STATE_LOAD_FAIL:
                    mBottomView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTv.setText(mContext.getResources().getString(R.string.el_spec_lv_load_fail));
                    break;
                case BOTTOM_STATE_NO_MORE_DATE:
                    mBottomView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTv.setVisibility(View.VISIBLE);
                    holder.stateTv.setText(mContext.getResources().getString(R.string.el_spec_lv_no_more_data));
                    break;
                // Idle uses INVISIBLE, so the footer still reserves its height at the bottom of
                // the list. HIND uses GONE and collapses that space.
                case BOTTOM_STATE_LOAD_IDLE:
                    mBottomView.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.stateTv.setVisibility(View.GONE);
                    break;
                case BOTTOM_STATE_HIND:
                    mBottomView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void setBottomClick(View.OnClickListener listener) {
        mBottomView.setOnClickListener(listener);
    }

    public void setLoadFailListener(LoadFailListener loadFailListener) {
        this.mLoadFailListener = loadFailListener;
    }

    public int getLoadState() {
        return loadState;
    }

    public interface LoadFailListener {
        public void onLoadFail();
    }

    /**
     * An inner view holder. Its private fields are reachable from the enclosing class, which is
     * where the constructor fills them and setBottomState reads them.
     */
    public class BottomHolder {
        private ProgressBar progressBar;
        private TextView stateTv;
    }
}
