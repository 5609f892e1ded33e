/*
 * Shows the study home's floating icon as a Fresco image view. updateIcon hides the view when the
 * info has no icon URL; otherwise it loads the icon and shows it. A tap opens the page URL through
 * AppFactory.
 */
package com.nd.hy.android.elearning.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.data.model.EleFloatIconInfo;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The floating icon of the study home: shown when the project has one, a tap opens its page.
 */
public class EleHomeFloatingView extends SimpleDraweeView {

    public EleHomeFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateIcon(final EleFloatIconInfo info) {
        // isEmpty treats both a null URL and an empty URL as missing.
        if (TextUtils.isEmpty(info.getIconUrl())) {
            setVisibility(GONE);
            return;
        }
        setImageURI(Uri.parse(info.getIconUrl()));
        setVisibility(VISIBLE);
        // With no page URL the click listener is set to null, so a target from an earlier info
        // does not stay active.
        setOnClickListener(TextUtils.isEmpty(info.getPageUrl()) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getContext(), info.getPageUrl());
            }
        });
    }
}
