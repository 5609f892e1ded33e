/*
 * Callbacks of the add-appraisal page: showing and hiding a loading dialog, and the sent content
 * or the failure message of an addition.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;

/**
 * 追加评价页面View
 */
public interface AddAppraisalView extends CustomLemonView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void sendSuccess(String content);

    void sendFail(String msg);
}
