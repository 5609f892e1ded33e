/*
 * Declares one factory call: given a page's React application context, it returns the view manager
 * that page should register.
 */
package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * Makes a native view that React pages show, for the React context of a page.
 */
public interface ReactViewManagerCreator {
    ViewManager createViewManager(ReactApplicationContext context);
}
