/*
 * Callbacks reporting whether deleting one's own appraisal succeeded, passing the response text on
 * failure.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;

/**
 * 操作自己评价的View
 */
public interface MineAppraisalOperateView extends CustomLemonView {

    void deleteAppraisalSuccess();

    void deleteAppraisalFail(String response);
}
