/*
 * Component plugged into the app framework. After init it registers an event address that the
 * framework resolves to this component's checkNewVersion method. It answers page requests with a
 * wrapper that names MainComponentActivity, but only for the page "main".
 */
package com.nd.component;

import android.content.Context;

import com.nd.android.common.update.AppUpdate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The main component (com.nd.smartcan.appfactory.main_component): its page "main" shows the tab
 * page that the address's pageid names in G_*_pages_pages; its event check_new_version (the
 * settings page's "check for updates") runs the common updater.
 */
public class MainComponent extends ComponentBase {

    @Override
    public void afterInit() {
        // The framework finds the handler by this name string, so renaming checkNewVersion without
        // changing the string breaks the event.
        AppFactory.instance().registerEvent(getContext(),
                "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", getId(), "checkNewVersion", true);
    }

    public MapScriptable checkNewVersion(Context context, MapScriptable param) {
        AppUpdate.instance().beginCheckUpdate(context, true, true, MainComponentActivity.class.getName());
        // The event's caller gets no result map back.
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name yields null, meaning this component does not provide that page.
        return "main".equals(pageUri.getPageName()) ? new PageWrapper(MainComponentActivity.class.getName(), pageUri) : null;
    }
}
