package com.nd.sdp.uc;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Stand-in for the sign-in (UC) component com.nd.sdp.uc_component: its page "login" is a plain
 * sign-in screen, {@link UcLoginActivity}.
 */
public class UcComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return "login".equals(pageUri.getPageName()) ? new PageWrapper(UcLoginActivity.class.getName(), pageUri) : null;
    }
}
