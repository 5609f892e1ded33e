/*
 * Abstract factory an app extends to give the web container its JS bridge access control and its
 * configuration details.
 */
package com.nd.smartcan.webview;

import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;

/**
 * What an app gives the web container: who may call the JS bridges, and the app's details for
 * its pages.
 */
public abstract class DefWebViewFactory {

    public abstract IJsAccessControl getAccessControl();

    public abstract IWebConfigManager getWebConfigManager();
}
