/*
 * Callback that turns a content string into a SpannableString for display.
 */
package com.nd.android.sdp.im.boxparser.flexbox.loader;

import android.text.SpannableString;

public interface SpanLoader {
    SpannableString getDisplayString(String content);
}
