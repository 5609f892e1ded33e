/*
 * Called on every swipe to fill fresh menus, so the items are rebuilt each time a menu opens.
 */
package com.nd.sdp.android.appraise.view.widget.swipe;

/**
 * Fills the left and right menus of an item of the given view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
