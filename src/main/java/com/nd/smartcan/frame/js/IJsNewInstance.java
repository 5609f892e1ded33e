package com.nd.smartcan.frame.js;

/**
 * A native class that script makes objects of (one per "new"); its methods marked with
 * {@link com.nd.smartcan.frame.js.annotation.JsMethod} are the ones script calls.
 */
public interface IJsNewInstance {
}
