/*
 * Routes page requests for the account component. goPage handles the logout page itself: it logs
 * out through UCManager, raises the logout event with success set to "true", then opens the login
 * page. Every other page goes to the base class. getPage maps forget_password and account_security
 * to their activity class names and returns null for any other page name.
 */
package com.nd.sdp.uc.nduc;

import android.content.Context;

import com.nd.sdp.uc.nduc.ui.activity.UcSettingActivity;
import com.nd.sdp.uc.ui.activity.UcFindPWStepOneActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 账号组件（com.nd.sdp.component.nduccomponent）：找回密码页；账号与安全（account_security）：UC 设置页；
 * 退出登录（logout）退出后回到登录页
 */
public class NdUcComponent extends ComponentBase {

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Returns early, so the logout page never reaches the base class's navigation.
        if ("logout".equals(pageUri.getPageName())) {
            UCManager.getInstance().logout();
            MapScriptable param = new MapScriptable();
            param.put("success", "true");
            AppFactory.instance().triggerEvent(context, AppFactory.EVENT_LOGOUT, param);
            AppFactory.instance().goPage(context, AppFactory.LOGIN_PAGE);
            return;
        }
        super.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("forget_password".equals(pageUri.getPageName())) {
            return new PageWrapper(UcFindPWStepOneActivity.class.getName(), pageUri);
        }
        if ("account_security".equals(pageUri.getPageName())) {
            return new PageWrapper(UcSettingActivity.class.getName(), pageUri);
        }
        // Null for any other name, including a null page name, since the equals checks are called
        // on the literals.
        return null;
    }
}
