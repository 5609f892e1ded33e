/*
 * Holds a detail tab's title and is Serializable, so it can be put in a Bundle; the fallback title
 * resource is only read when getTitle gets a Context.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Context;

import com.nd.sdf.activityui.R;

import java.io.Serializable;

/**
 * The page of an activity's usual detail: its title (the detail's own where none is given).
 */
public class ActNormalDetailTabActPager implements Serializable {

    private final String mTitle;

    public ActNormalDetailTabActPager(String title) {
        mTitle = title;
    }

    public String getTitle(Context context) {
        return mTitle == null ? context.getString(R.string.act_activity_detail) : mTitle;
    }
}
