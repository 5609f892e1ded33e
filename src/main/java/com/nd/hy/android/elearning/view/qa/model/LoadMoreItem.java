/*
 * Holds the state of the list's footer row, which the footer delegate reads.
 */
package com.nd.hy.android.elearning.view.qa.model;

import java.io.Serializable;

/**
 * The list's footer row: 0 loading, 1 failed (tap to retry), 2 all loaded, 3 more to load.
 */
public class LoadMoreItem implements Serializable {

    /**
     * Starts at 3, so a new footer offers to load more.
     */
    private int bottomState = 3;

    public int getBottomState() {
        return bottomState;
    }

    public void setBottomState(int bottomState) {
        this.bottomState = bottomState;
    }
}
