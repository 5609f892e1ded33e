/*
 * Renders markup into a container. The raw string is parsed with jsoup, the container is emptied,
 * and each direct child of the body becomes an ElementView whose view is added at full width and
 * wrapped height. A view's background comes from its own background-color style, or else from the
 * configured default. A ParseException from one child is logged and that child is skipped, so the
 * remaining children still render.
 */
package com.nd.android.sdp.im.boxparser.flexbox.parser;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.boxparser.flexbox.element.ElementView;
import com.nd.android.sdp.im.boxparser.flexbox.element.style.CommonStyle;
import com.nd.android.sdp.im.boxparser.flexbox.exception.ParseException;
import com.nd.android.sdp.im.boxparser.flexbox.loader.Config;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FlexBoxParser implements IFlexBoxParser{

    public FlexBoxParser() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Element parse(@NonNull ViewGroup rootView, @NonNull String rawData, @NonNull Config config, @Nullable String dataId) throws ParseException {
        Context context = rootView.getContext();

        String formattedString = rawData;
        Document document = Jsoup.parse(formattedString);
        // Clearing first makes a repeated parse replace the earlier views instead of appending to
        // them.
        if (rootView.getChildCount() > 0) {
            rootView.removeAllViews();
        }

        Element mBodyElement = document.body();
        syncParse(rootView, config, context, mBodyElement);

        // The parsed body element is returned so callers can reach the parsed tree.
        return mBodyElement;
    }

    private void syncParse(@NonNull ViewGroup rootView, @NonNull Config config, Context context, Element mBodyElement) {
        Elements children = mBodyElement.children();
        for (Element child : children) {
            try {
                ElementView elementView = ElementView.newInstance(context, child, config);
                if (elementView != null) {
                    HashMap<String, String> styles = CommonStyle.getStyles(child);
                    // Width and height styles are not applied to these params; every child fills
                    // the width and wraps its height.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View Bitview = elementView.toView();
                    if (Bitview != null) {
                        int[] bgColor = CommonStyle.getBgColorAttr(styles, config.getDefaultBgColor());
                        // Without a background-color style the flag is 0 and the configured
                        // default color is used.
                        if (bgColor[0] == 1) {
                            Bitview.setBackgroundColor(bgColor[1]);
                        } else {
                            Bitview.setBackgroundColor(config.getDefaultBgColor());
                        }

                        rootView.addView(Bitview, lp);
                    }
                }
            } catch (ParseException e) {
                Log.v(Config.TAG, e.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
    }
}
