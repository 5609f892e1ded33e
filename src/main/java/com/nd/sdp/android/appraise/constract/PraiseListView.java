/*
 * Callbacks of the praise list page: refresh and load-more indicators, and a list that can be
 * cleared and extended with a further batch of items.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import java.util.List;

/**
 * 点赞列表View
 */
public interface PraiseListView extends CustomLemonView {

    void setSwipeRefreshLayoutIndicator(boolean active);

    void setLoadingMoreIndicator(boolean active);

    void clearPraiseList();

    void addPraiseList(List<PraiseList.Item> items);
}
