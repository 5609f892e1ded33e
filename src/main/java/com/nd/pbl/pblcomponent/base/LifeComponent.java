/*
 * Maps this component's page names onto the Me component's page names before handing them to
 * MeComponent, keeping the query. getPage maps every name, including "me", but goPage sends "me"
 * to startPage with the address unchanged.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.android.meui.component.MeComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The pbl component (com.nd.pbl.pblcomponent): the Me pages (MeComponent) under this component's
 * page names. "me" is the signed-in user's home page as the main page's tab shows it, and
 * "others" (G_app_routes sends cmp://com.nd.social.me/me_HomePage here) and "home" a user's
 * home page by "uid".
 */
public class LifeComponent extends MeComponent {

    private static final String PAGE_ME = "me";
    private static final String PAGE_OTHERS = "others";
    /** A user's home page by "uid", as the appraise comments' avatars open it (CmpUtils). */
    private static final String PAGE_HOME = "home";

    @Override
    public void goPage(Context context, PageUri uri) {
        if (PAGE_ME.equals(uri.getPageName())) {
            startPage(context, uri);
            return;
        }
        super.goPage(context, asMePage(uri));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return super.getPage(context, asMePage(uri));
    }

    /** The same address under the Me component's page name: me_HomePage, me_goToHomePage. */
    private static PageUri asMePage(PageUri uri) {
        String name = uri.getPageName();
        // Names other than me, others and home pass through unchanged.
        String page = PAGE_ME.equals(name) ? "me_HomePage" : PAGE_OTHERS.equals(name) || PAGE_HOME.equals(name) ? "me_goToHomePage" : name;
        String url = uri.getPageUrl();
        int query = url.indexOf('?');
        // The address is rebuilt from the protocol, the plugin, the new page and the old query, so
        // page home with ?uid=7 becomes me_goToHomePage?uid=7.
        return new PageUri(uri.getProtocol() + "://" + uri.getPlugin() + "/" + page + (query >= 0 ? url.substring(query) : ""));
    }
}
