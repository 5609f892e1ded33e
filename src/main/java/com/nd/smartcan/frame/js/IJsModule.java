/*
 * Contract for a native module exposed to script pages under the name that getEntryName returns.
 */
package com.nd.smartcan.frame.js;

/**
 * A native module that a script page reaches under its entry name; its methods marked with
 * {@link com.nd.smartcan.frame.js.annotation.JsMethod} are the ones script calls.
 */
public interface IJsModule {
    String getEntryName();
}
