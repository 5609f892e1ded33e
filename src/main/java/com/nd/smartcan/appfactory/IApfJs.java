/*
 * Accepts a native module that the container offers to script pages.
 */
package com.nd.smartcan.appfactory;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The container's script side: native modules that components give the app's script pages.
 */
public interface IApfJs {
    void injectJsModule(IJsModule module);
}
