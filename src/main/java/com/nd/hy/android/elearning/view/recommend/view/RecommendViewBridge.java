/*
 * Lets the recommendation presenter drive its screen without knowing the view class. Besides the
 * base list states, it exposes the pinned channel header, that header's update hook, child clicks
 * and the hosting activity.
 */
package com.nd.hy.android.elearning.view.recommend.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hy.android.elearning.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.view.recommend.model.EleRecommendItem;
import com.nd.hy.android.elearning.widget.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * What the recommendation screen shows for its presenter: the list states, the pinned channel
 * header and the item clicks.
 */
public interface RecommendViewBridge extends BaseViewBridge<List<EleRecommendItem>> {

    View getPinnedHeaderView();

    /**
     * Fills the pinned header for the group that is first visible, using that group's
     * recommendation.
     */
    void updatePinnedHeaderView(View headerView, int firstVisibleGroupPos, EleRecommendItem recommendItem);

    void setPinnedHeaderOnHeaderUpdateListener(PinnedHeaderExpandableListView.OnHeaderUpdateListener onHeaderUpdateListener);

    void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener);

    FragmentActivity getActivity();
}
