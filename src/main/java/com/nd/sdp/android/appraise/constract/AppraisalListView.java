/*
 * Callbacks of the appraisal list page: loading, load-more, error and empty states, a list cleared
 * and extended one AppraisalList at a time, the label row, the praise button state by appraisal
 * id, and messages.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.LabelVo;
import java.util.List;

/**
 * 评价列表View
 */
public interface AppraisalListView extends CustomLemonView {

    void setLoadingIndicator(boolean active);

    void setLoadingMoreIndicator(boolean active);

    void showErrorIndicator(String msg);

    void showEmpty();

    void clearAppraisalList();

    void addAppraisalList(AppraisalList appraisalList);

    void setLabels(List<LabelVo> labelList);

    void setPraiseBtn(String appraisalId, boolean active);

    void showToast(String msg);
}
