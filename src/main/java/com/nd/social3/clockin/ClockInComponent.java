/*
 * Maps a page name from the app's page addresses to one of the three clock-in activities, wrapping
 * the activity's class name with the same PageUri so the address's parameters reach that activity.
 * The host looks pages up through getPage; this class keeps no state.
 */
package com.nd.social3.clockin;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.activity.ClockInDetailActivity;
import com.nd.social3.clockin.ui.activity.ClockInMainActivity;

/**
 * The clock-in (sign-in) component: its pages "main" (the clock-ins that the user created),
 * "create" and "detail" ("clockId"), each in the business context its address names
 * ("bizContextId").
 */
public class ClockInComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Page names are matched exactly and case-sensitively.
        switch (pageUri.getPageName()) {
            case "main":
                return new PageWrapper(ClockInMainActivity.class.getName(), pageUri);
            case "create":
                return new PageWrapper(ClockInCreateActivity.class.getName(), pageUri);
            case "detail":
                return new PageWrapper(ClockInDetailActivity.class.getName(), pageUri);
            // Any other page name answers null, so the component offers no page for it.
            default:
                return null;
        }
    }
}
