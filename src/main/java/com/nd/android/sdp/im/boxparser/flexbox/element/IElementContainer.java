/*
 * Contract for element views that build child views from their markup children; Div implements it
 * and calls it from its constructor.
 */
package com.nd.android.sdp.im.boxparser.flexbox.element;

import android.content.Context;

import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;

import org.jsoup.nodes.Element;

public interface IElementContainer {
    void parseChildren(Context ctx, org.jsoup.nodes.Element element, Config config);
}
