package com.nd.component;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The main component (com.nd.smartcan.appfactory.main_component): its page "main" shows the tab
 * page that the address's pageid names in G_*_pages_pages.
 */
public class MainComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return "main".equals(pageUri.getPageName()) ? new PageWrapper(MainComponentActivity.class.getName(), pageUri) : null;
    }
}
