/*
 * Holds the title shown in a list's trailing row while more items may load; the title is fixed at
 * construction.
 */
package com.nd.social3.clockin.model;

/**
 * The last row of a list while more may load: its title.
 */
public class LoadingMoreModel {

    private final String mTitle;

    public LoadingMoreModel(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
