/*
 * A callback that receives the tapped view and the text of that element's action attribute.
 */
package com.nd.android.sdp.im.boxparser.flexbox.loader;

import android.view.View;

/**
 * Hears taps on elements that carry an "action" attribute; the action's text is passed on.
 */
public interface OnElementClick {
    void onElementClick(View view, String action);
}
