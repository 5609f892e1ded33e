/*
 * Hooks the directory into the component lifecycle. At init it binds the service base URL for HTTP
 * calls. On login it sends a local broadcast and starts a sync on the shared executor.
 */
package com.nd.social3.org.internal;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.util.R;

/**
 * 通讯录组件：配置服务地址；用户登录后清空缓存并同步通讯录到本地库
 */
public class OrgComponent extends ComponentBase {

    @Override
    public void onInit() {
        // Read from the component's OrgBaseUrl property, with a fixed default when that property
        // is not configured.
        GlobalHttpConfig.bindArgument("OrgBaseUrl", getProperty("OrgBaseUrl", "http://uc.example/v1.1"));
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent(String.valueOf(R.id.org_lb_current_uid_update)));
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                OrgDagger.instance.getOrgCmp().getIOrgSync().syncData();
            }
        });
    }
}
