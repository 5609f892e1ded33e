/*
 * Callbacks of the appraisal home page: a loading indicator and an error message, the tabs, which
 * come together with the business template, star statistics delivered to three separate slots, and
 * showing or hiding the entrance for writing an appraisal.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.wrapper.TabWrapper;

/**
 * 评价首页View：tab 与星级统计
 */
public interface AppraisalContainerView extends CustomLemonView {

    void setLoadingIndicator(boolean active);

    void showErrorIndicator(String msg);

    void showTabLayout(TabWrapper tabWrapper, AppraiseTemplates appraiseTemplates);

    void showFirstStarStatistics(StartAppraisalStatistics statistics);

    void showSecondStarStatistics(StartAppraisalStatistics statistics);

    void showThirdStarStatistics(StartAppraisalStatistics statistics);

    void showAppraiseEntrance();

    void hideAppraiseEntrance();
}
