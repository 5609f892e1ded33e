/*
 * Plugs a component into the app framework. On init it registers a key-value data provider with
 * the data center. For the page name HistoryGroupFile it answers with the directory list activity.
 */
package com.nd.sdp.netdisk.group_his_file;

import android.content.Context;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The group history files: offers the IM's recent-contact title menu its entry (through the
 * data center), and opens the page that the entry names, a folder of the net disk.
 */
public class GroupHisFileComponent extends ComponentBase {

    private static final String PAGE_HISTORY_GROUP_FILE = "HistoryGroupFile";

    @Override
    public void onInit() {
        // The provider is registered at init, so it is only available once the framework has
        // initialised this component.
        AppFactory.instance().getDataCenter().addKvDataProvider(new NetDiskGroupHisProvider());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The check allows a null uri and ignores case: "historygroupfile" also matches. Any other
        // name gives null, meaning this component has no such page.
        if (pageUri != null && PAGE_HISTORY_GROUP_FILE.equalsIgnoreCase(pageUri.getPageName())) {
            return new PageWrapper(DirectoryListActivity.class.getName(), pageUri);
        }
        return null;
    }
}
