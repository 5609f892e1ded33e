package com.nd.sdp.uc.nduc;

import android.content.Context;

import com.nd.sdp.uc.ui.activity.UcFindPWStepOneActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 账号组件（com.nd.sdp.component.nduccomponent）：找回密码页
 */
public class NdUcComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("forget_password".equals(pageUri.getPageName())) {
            return new PageWrapper(UcFindPWStepOneActivity.class.getName(), pageUri);
        }
        return null;
    }
}
