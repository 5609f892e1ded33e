/*
 * Lets the container open the feedback screen: the page name user_feedback maps to
 * FeedbackActivity, wrapped with its URI.
 */
package com.nd.android.sdp.userfeedback;

import android.content.Context;

import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 用户反馈组件（com.nd.oa.user_feedback）：反馈页
 */
public class UserFeedbackComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("user_feedback".equals(pageUri.getPageName())) {
            return new PageWrapper(FeedbackActivity.class.getName(), pageUri);
        }
        // Any other page name gets null.
        return null;
    }
}
