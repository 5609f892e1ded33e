/*
 * Callbacks that WriteAppraisalActivity implements for its presenter: the template to build the
 * form from, a load error, the loading dialog, the ready upload session, and the success or
 * failure of a new or an edited appraisal.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;

/**
 * 写评价页面View
 */
public interface WriteAppraiseView extends CustomLemonView {

    void show(AppraiseTemplates template);

    void showError();

    void showLoadingDialog();

    void hideLoadingDialog();

    void getUploadSessionSuccess(UploadSessionInfo uploadSessionInfo);

    void commitAppraiseSuccess();

    void commitAppraiseFailed(Throwable throwable);

    void editAppraiseSuccess();

    void editAppraiseFailed(Throwable throwable);
}
