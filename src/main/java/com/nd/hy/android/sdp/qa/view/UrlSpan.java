/*
 * Makes a stretch of text clickable. A click opens the stored URL through the app factory page
 * navigation, using the clicked view's context. The Parcel constructor restores the URL from a
 * single string.
 */
package com.nd.hy.android.sdp.qa.view;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Span for making text URLs clickable.
 * 在TextViews里面动态添加显示此类型的span
 *
 */
public class UrlSpan extends ClickableSpan {

    private final String mUrl;

    public UrlSpan(String url) {
        this.mUrl = url;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public UrlSpan(Parcel src) {
        this.mUrl = src.readString();
    }

    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View view) {
        AppFactory.instance().getIApfPage().goPage(view.getContext(), mUrl);
    }
}
