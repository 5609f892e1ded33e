/*
 * Contract for a parser that fills rootView with views built from rawData under the given config
 * and returns the parsed body element; destroy is its teardown hook.
 */
package com.nd.android.sdp.im.boxparser.flexbox.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;

import org.jsoup.nodes.Element;

public interface IFlexBoxParser {
    Element parse(@NonNull ViewGroup rootView, @NonNull String rawData, @NonNull Config config, @Nullable String dataId) throws ParseException;
    void destroy();
}
