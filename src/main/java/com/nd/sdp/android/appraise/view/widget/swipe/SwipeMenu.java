/*
 * Collects menu items in the order added; SwipeMenuRecyclerView reads the live list and builds
 * buttons whose positions match it.
 */
package com.nd.sdp.android.appraise.view.widget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items on one side of a list item.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
