package com.nd.smartcan.webview.outerInterface;

/** Goes on with or cancels a page load that met an SSL error. */
public interface ISslErrorHandler {
}
