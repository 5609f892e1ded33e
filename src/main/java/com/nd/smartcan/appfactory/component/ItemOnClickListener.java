package com.nd.smartcan.appfactory.component;

/**
 * A page told that its item (tab) of the main page was clicked.
 */
public interface ItemOnClickListener {

    /** isReturnLPPlugin: the click only came back from a light-app plug-in page. */
    void itemOnClick(boolean isReturnLPPlugin);
}
