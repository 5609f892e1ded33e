/*
 * Wraps the activity's Toolbar, looked up by id in the constructor, so the activity's content view
 * must already be set. Each setter returns this for chaining.
 */
package com.nd.sdp.social3.activitypro.view;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * The toolbar (R.id.toolbar) of an activity screen, set up in a chain.
 */
public class ActToolBar {

    private final Toolbar mToolbar;

    public ActToolBar(Activity activity) {
        mToolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    }

    public ActToolBar setTitle(@StringRes int resId) {
        mToolbar.setTitle(resId);
        return this;
    }

    /**
     * Setting a navigation listener also sets the back icon, so callers need not set the icon
     * separately.
     */
    public ActToolBar setNavigationOnClickListener(View.OnClickListener listener) {
        mToolbar.setNavigationIcon(R.drawable.act_ic_back);
        mToolbar.setNavigationOnClickListener(listener);
        return this;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
