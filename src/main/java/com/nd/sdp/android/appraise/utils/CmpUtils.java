/*
 * Opens pages of other components through AppFactory's page router. goPblHomePage formats the user
 * id into the home-page address, so a null userId becomes the text "null".
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Pages of other components that appraisal screens open.
 */
public final class CmpUtils {
    private static final String PBL_HOME_PAGE = "cmp://com.nd.pbl.pblcomponent/home?uid=%s";

    private CmpUtils() {
    }

    /** A user's personal home page. */
    public static void goPblHomePage(Context context, String userId) {
        AppFactory.instance().getIApfPage().goPage(context, String.format(PBL_HOME_PAGE, userId));
    }
}
