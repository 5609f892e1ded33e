/*
 * Fills the rating area of an intro page. One call shows or hides the write button from
 * IntroViewRatingData, and the other rebuilds the list of ratings as plain text rows.
 */
package com.nd.hy.android.elearning.view.rating;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

import java.util.List;
import java.util.Map;

/**
 * The rating part of an intro page: the first ratings (their text) and the write button.
 */
public class EleIntroViewRatingManager {

    private final Activity mActivity;
    private final TextView mWriteButton;
    private final LinearLayout mList;
    private final int mMaxCount;

    /**
     * ratingView must contain the write button and the list view; maxCount caps how many rows are
     * shown.
     */
    public EleIntroViewRatingManager(Activity activity, View ratingView, int maxCount) {
        mActivity = activity;
        mWriteButton = (TextView) ratingView.findViewById(R.id.ele_tv_rating_write);
        mList = (LinearLayout) ratingView.findViewById(R.id.ele_ll_rating_list);
        mMaxCount = maxCount;
    }

    public void changeRatingOuterView(IntroViewRatingData data) {
        mWriteButton.setVisibility(data.isNeedShowWriteButton() ? View.VISIBLE : View.GONE);
    }

    /** Shows at most the first maxCount ratings; a rating is a map of its fields. */
    public void changeRatingListView(List<Object> items) {
        // Old rows are removed first, so each call replaces the whole list.
        mList.removeAllViews();
        // A null or empty list shows a single empty-hint row.
        if (items == null || items.isEmpty()) {
            TextView empty = new TextView(mActivity);
            empty.setText(R.string.ele_rating_empty);
            mList.addView(empty);
            return;
        }
        // Stops at whichever limit comes first: five items with maxCount 3 give three rows.
        for (int i = 0; i < items.size() && i < mMaxCount; i++) {
            Object item = items.get(i);
            TextView row = new TextView(mActivity);
            // A map shows its "content" value, which prints as "null" if the key is missing; any
            // other item shows its own string.
            row.setText(String.valueOf(item instanceof Map ? ((Map<?, ?>) item).get("content") : item));
            mList.addView(row);
        }
    }
}
