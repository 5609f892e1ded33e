/*
 * Contract for a view that, beyond CustomLemonView, receives either a failure message or a
 * StartAppraisalStatistics result to show.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;

/**
 * 授星页面View
 */
public interface StarView extends CustomLemonView {

    void failure(String s);

    //授星统计展示
    void showStarStatistics(StartAppraisalStatistics startAppraisalStatistics);
}
