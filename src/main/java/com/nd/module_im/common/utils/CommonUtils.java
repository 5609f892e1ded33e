/*
 * Routes a page address by its scheme prefix.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Opens a page address: a cmp:// page through the app, an http(s) one in the browser. */
    public static void handleUrlEventCMPAndHttp(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context start the browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            AppFactory.instance().goPage(context, url);
        }
    }
}
