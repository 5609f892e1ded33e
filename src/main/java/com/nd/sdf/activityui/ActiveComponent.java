/*
 * AppFactory calls onInit when it starts the component, which copies the web_link property into a
 * static field for other code to read. Until then the field stays empty.
 */
package com.nd.sdf.activityui;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The activity component's settings: the web page that a favourite of an activity links to, from
 * its property "web_link" (a template of ${vorg}, ${orgname}, ${id} and ${name}).
 */
public class ActiveComponent extends ComponentBase {

    public static String URI_WEB_LINK = "";

    @Override
    public void onInit() {
        URI_WEB_LINK = getProperty("web_link", "");
    }
}
