/*
 * Holds the one mutable title of a multi-type list's footer row, which ListLoadingMoreViewBinder
 * binds. A changed title shows only after that row is rebound.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

/**
 * The last row of a list that loads more: its title tells that more is loading, or that there is
 * no more.
 */
public class ListLoadingMore {

    private String mTitle;

    public ListLoadingMore(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
