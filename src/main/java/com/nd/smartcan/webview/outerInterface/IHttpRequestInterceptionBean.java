package com.nd.smartcan.webview.outerInterface;

/** The answer a client gives in place of a web request it takes itself. */
public interface IHttpRequestInterceptionBean {
}
