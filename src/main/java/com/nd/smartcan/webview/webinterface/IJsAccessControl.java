/*
 * Answers, for each call, whether the page at srcUrl may invoke the method on the entry.
 */
package com.nd.smartcan.webview.webinterface;

/**
 * Decides whether a page may call a method of a JS bridge entry.
 */
public interface IJsAccessControl {

    boolean allowAccessMethod(String entry, String method, String srcUrl);
}
