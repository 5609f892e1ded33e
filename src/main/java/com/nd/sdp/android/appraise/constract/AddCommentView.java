/*
 * Callbacks of the comment page: hide its loading dialog, report a sent comment, or show a
 * message.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;

/**
 * 评论页面View
 */
public interface AddCommentView extends CustomLemonView {

    void hideLoadingDialog();

    void sendSuccess();

    void showToast(String msg);
}
