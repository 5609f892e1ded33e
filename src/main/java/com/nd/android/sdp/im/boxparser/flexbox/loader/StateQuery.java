/*
 * A callback that decides from an element's state value whether the element is shown.
 */
package com.nd.android.sdp.im.boxparser.flexbox.loader;

/**
 * Tells whether an element whose "state" attribute has this value is shown.
 */
public interface StateQuery {
    boolean isStateSuccess(String state);
}
