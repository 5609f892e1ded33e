/*
 * Receives each click on a swipe menu button, as described by the bridge.
 */
package com.nd.sdp.android.appraise.view.widget.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
