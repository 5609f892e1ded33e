/*
 * Opens and resolves container pages by their address string or by PageUri, and either starts them
 * directly or opens them for a result.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/** The container's pages. */
public interface IApfPage {
    void goPage(Context context, String pageUrl);

    PageWrapper getPage(Context context, String pageUrl);

    /**
     * The result comes back to the listener's activity under its request code.
     */
    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    /**
     * Here the caller starts the page itself through IApfActivity.
     */
    void goPageForResult(PageUri pageUri, IApfActivity apfActivity);

    /** A page that a component shows as a fragment inside another screen, or null. */
    android.support.v4.app.Fragment getFragment(Context context, PageUri pageUri);
}
