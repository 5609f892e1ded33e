/*
 * The component the app framework calls for the H5 container. Init, page opening, page lookup,
 * events and teardown are all handed to H5ContainerLaunchUtil, with this component passed where
 * the helper needs it. Only the commonweb page is opened by the helper; other page names go to the
 * base class.
 */
package com.nd.hy.android.elearning.h5container;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.nd.hy.android.elearning.h5container.utils.H5ContainerLaunchUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 综合 H5 容器组件：commonweb 页（name、url（Base64）、customtype）与 test 页
 */
public class H5ContainerComponent extends ComponentBase {

    @Override
    public void onInit() {
        H5ContainerLaunchUtil.onInit(getContext(), this, false);
    }

    @Override
    public void afterInit() {
        H5ContainerLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (H5ContainerLaunchUtil.PAGE_NAME_COMMONWEB.equals(pageUri.getPageName())) {
            // The wrapper adds the flag to each intent it starts and passes every other call on to
            // the wrapped context.
            if (!(context instanceof Activity)) {
                // 从非 Activity 打开页面时需在新任务中启动
                context = new ContextWrapper(context) {
                    @Override
                    public void startActivity(Intent intent) {
                        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                };
            }
            H5ContainerLaunchUtil.goPage(context, pageUri);
        } else {
            super.goPage(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Every page name goes to the helper here, not only commonweb.
        return H5ContainerLaunchUtil.getPage(context, pageUri, this);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String handlerName, MapScriptable data) {
        H5ContainerLaunchUtil.receiveEvent(context, handlerName, data);
        // Events are handled only for their effect; the caller always gets null back.
        return null;
    }

    @Override
    public void onDestroy() {
        // Teardown is handed to the helper when the framework destroys the component.
        H5ContainerLaunchUtil.destroy();
    }
}
