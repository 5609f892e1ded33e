/*
 * Handed to SwipeMenuItemClickListener on each menu click, it tells the listener which list item
 * and which button were clicked, and lets it close the menu.
 */
package com.nd.sdp.android.appraise.view.widget.swipe;

/**
 * The menu item that was clicked: its side (-1 right, 1 left), the list item's adapter position
 * and its own position in the menu.
 */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mAdapterPosition = adapterPosition;
        mPosition = position;
    }

    /**
     * The menu stays open after a click until this is called or another menu opens.
     */
    public void closeMenu() {
        mRecyclerView.closeMenu();
    }

    public int getDirection() {
        return mDirection;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public int getPosition() {
        return mPosition;
    }
}
