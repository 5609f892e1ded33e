/*
 * init passes straight to UserDataCleaner.clean(context), and openWebPage resolves the address to
 * a container page, adds the menu ids to its intent and starts it.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageWrapper;


/**
 * What the social components do after the app has started, off its main thread, and the way they
 * open web pages.
 */
public final class AsyncInitHelper {

    private AsyncInitHelper() {
    }

    /** Removes the files left by other users than the signed-in one. */
    public static void init(Context context) {
        UserDataCleaner.clean(context);
    }

    /** Opens a web page with the menus of the given ids. */
    public static void openWebPage(Context context, String url, String[] menuIds) {
        PageWrapper page = AppFactory.instance().getPage(context, url);
        // An address the container has no page for is ignored without notice.
        if (page == null) {
            return;
        }
        Intent intent = page.toIntent(context);
        // The ids travel as one comma-separated string, so {"a", "b"} arrives as "a,b".
        intent.putExtra("menu_ids", TextUtils.join(",", menuIds));
        // NEW_TASK lets a context that is not an activity start the page.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
