/*
 * Maps a page name from a page address to the activity class that serves it, wrapping the address
 * so its parameters reach that activity. Unknown names get null.
 */
package com.nd.sdp.android.appraise;

import android.content.Context;

import com.nd.sdp.android.appraise.activity.AppraisalActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The appraisal component (com.nd.sdp.component.elearning-appraise-pro): its pages "others"
 * (the appraisals of an object) and "comment" (writing one), with the page address's parameters.
 */
public class AppraiseComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("others".equals(pageUri.getPageName())) {
            return new PageWrapper(AppraisalActivity.class.getName(), pageUri);
        }
        if ("comment".equals(pageUri.getPageName())) {
            return new PageWrapper(WriteAppraisalActivity.class.getName(), pageUri);
        }
        // Null tells the caller this component has no such page; names are compared
        // case-sensitively.
        return null;
    }
}
