/*
 * Binds saved search keywords to swipeable rows in a RecyclerView. Swiping a row open reveals a
 * delete area, and tapping it posts "event_del_item_keyword" on the bus. Tapping the keyword area
 * reports the row to a SimpleListView.OnItemClickListener. Both report the row's index among the
 * current children of the parent recorded by onCreateViewHolder. Every holder adds its SwipeLayout
 * to a shared list. Opening one row closes the others, and the open row's keyword tap is detached
 * until it closes.
 */
package com.nd.hy.android.elearning.view.search.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.SearchKeywordHistory;
import com.nd.hy.android.elearning.widget.SimpleListView;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchHistoryAdapter extends RecyclerView.Adapter<KeywordSearchHistoryAdapter.KeywordHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<SearchKeywordHistory> mKeywordHistories;
    /**
     * Set before any holder exists, because holders are only built in onCreateViewHolder. Click
     * handlers need it to turn a row view into an index.
     */
    private ViewGroup mParent;
    private SimpleListView.OnItemClickListener mOnItemClickListener;
    /**
     * Grows by one for every holder created, and holders are reused rather than removed.
     * cleanOptionOpenState walks the whole list.
     */
    private List<SwipeLayout> mSwipeLayouts = new ArrayList<>();

    public KeywordSearchHistoryAdapter(List<SearchKeywordHistory> histories) {
        mKeywordHistories = histories;
    }

    @Override
    public KeywordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        return new KeywordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_item_search_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordHolder holder, int position) {
        SearchKeywordHistory searchKeywordHistory = mKeywordHistories.get(position);
        holder.keywordText.setText(searchKeywordHistory.getKeyword());
    }

    @Override
    public int getItemCount() {
        return mKeywordHistories == null ? 0 : mKeywordHistories.size();
    }

    /**
     * Only swaps the reference. The caller must notify the adapter before rows redraw.
     */
    public void setData(List<SearchKeywordHistory> histories) {
        mKeywordHistories = histories;
    }

    class KeywordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View rootView;
        SwipeLayout swipeLayout;
        LinearLayout deleteLayout;

        RelativeLayout keywordLayout;
        TextView keywordText;

        public KeywordHolder(View view) {
            super(view);
            rootView = view;
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_option_layout);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The payload is the row's index among mParent's children at tap time. Any
                        // exception thrown here is printed and not rethrown.
                        EventBus.postEvent("event_del_item_keyword", mParent.indexOfChild(rootView));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            keywordLayout = (RelativeLayout) itemView.findViewById(R.id.rl_keyword);
            keywordText = (TextView) view.findViewById(R.id.tv_keyword);

            keywordLayout.setOnClickListener(this);
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {

                }

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    // Closes every other row first. It then detaches the keyword tap so a tap on
                    // an open row is not reported as a selection, and onClose reattaches it.
                    cleanOptionOpenState(swipeLayout);
                    keywordLayout.setOnClickListener(null);
                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {

                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    keywordLayout.setOnClickListener(KeywordHolder.this);
                }
            });
            mSwipeLayouts.add(swipeLayout);
        }

        @Override
        public void onClick(View v) {
            try {
                if (mOnItemClickListener != null) {
                    // Reports the child index in mParent, the same scheme as the delete event.
                    // Nothing is reported while no listener is set.
                    mOnItemClickListener.onItemClick(v, mParent.indexOfChild(rootView));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Compares by reference, so the layout that just opened stays open. An exception while closing
     * is printed and ends the loop early.
     */
    private void cleanOptionOpenState(SwipeLayout layout) {
        try {
            for (SwipeLayout swipeLayout : mSwipeLayouts) {
                if (layout != swipeLayout) {
                    swipeLayout.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
