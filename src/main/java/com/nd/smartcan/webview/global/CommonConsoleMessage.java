package com.nd.smartcan.webview.global;

/** A console message of a page. */
public class CommonConsoleMessage {
}
