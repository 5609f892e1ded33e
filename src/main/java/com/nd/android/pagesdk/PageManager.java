/*
 * Keeps the my-page addresses in one eagerly created singleton. The base address starts as the
 * formal environment's, and initConfig replaces it. pageUrl and pageHeaderUrl build from whatever
 * settings hold when they are called. A custom header address, once set, takes the place of the
 * built one.
 */
package com.nd.android.pagesdk;

import android.content.Context;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.Locale;

/**
 * The my-page service's settings: its address in the app's environment, and the address of the
 * page heads where the app gives one of its own.
 */
public final class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    /**
     * Stays the formal address until initConfig is called.
     */
    private String mBaseUrl = baseUrl(ProtocolConstant.ENV_TYPE.FORMAL);
    private String mCustomPageHeaderUrl;

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, ProtocolConstant.ENV_TYPE env) {
        mBaseUrl = baseUrl(env);
    }

    /** The head's address, where ${uid} stands for the user whose page it is. */
    public void setCustomPageHeaderUrl(String customPageHeaderUrl) {
        mCustomPageHeaderUrl = customPageHeaderUrl;
    }

    /** The address of a page's list, by the page's name. */
    public String pageUrl(String pageName) {
        return mBaseUrl + "/pages/" + pageName;
    }

    /** The address of the head of a user's page. */
    public String pageHeaderUrl(long uid) {
        // The address keeps its ${uid} placeholder whichever source it comes from.
        String url = mCustomPageHeaderUrl != null ? mCustomPageHeaderUrl : mBaseUrl + "/users/${uid}/header";
        // String.replace is literal and replaces every ${uid}; uid 42 gives ".../users/42/header".
        return url.replace("${uid}", Long.toString(uid));
    }

    private static String baseUrl(ProtocolConstant.ENV_TYPE env) {
        // UNKNOWN also gets the formal address.
        boolean formal = env == ProtocolConstant.ENV_TYPE.FORMAL || env == ProtocolConstant.ENV_TYPE.UNKNOWN;
        return "http://mypage" + (formal ? "" : "." + env.name().toLowerCase(Locale.US)) + ".example/v0.1";
    }
}
