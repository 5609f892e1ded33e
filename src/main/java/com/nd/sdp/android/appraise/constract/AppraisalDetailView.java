/*
 * Callbacks of the appraisal detail page: the refresh and load-more indicators, the praise row's
 * visibility, its list, the praise button state for one appraisal id, messages, and a comment list
 * that can be cleared and added to, plus its comment count.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.appraisal.CommentList;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import java.util.List;

/**
 * 评价详情View：点赞与评论
 */
public interface AppraisalDetailView extends CustomLemonView {

    void setSwipeRefreshLayoutIndicator(boolean active);

    void setLoadingMoreIndicator(boolean active);

    void setPraiseVisible(boolean visible);

    void setPraiseList(List<PraiseList.Item> items);

    void setPraiseBtn(String appraisalId, boolean active);

    void showToast(String msg);

    void clearCommentList();

    void addCommentList(List<CommentList.Item> items);

    void setCommentTimes(int commentTimes);
}
