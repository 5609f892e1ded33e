package com.nd.smartcan.webview.outerInterface;

/** An SSL error of a page load. */
public interface ISslError {
}
