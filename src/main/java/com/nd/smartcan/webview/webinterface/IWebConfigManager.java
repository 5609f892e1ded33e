/*
 * Supplies the app's package, name, language and current network type for web pages.
 */
package com.nd.smartcan.webview.webinterface;

/**
 * What the web container tells its pages of the app: package, name, language and network.
 */
public interface IWebConfigManager {

    enum NET_TYPE {
        MOBILE2G, MOBILE3G, MOBILE4G, MOBILE5G, WIFI, NONE
    }

    String getPackageName();

    String getAppName();

    String getLanguage();

    NET_TYPE getNetState();
}
