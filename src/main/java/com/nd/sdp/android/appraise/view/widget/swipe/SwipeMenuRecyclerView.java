/*
 * An ItemTouchHelper attached in the constructor turns each left or right swipe into a popup menu.
 * The swiped item is redrawn in place, and the creator fills new left and right menus for the
 * item's view type. The menu for the matching side is shown as a row of text buttons in a
 * PopupWindow over the item. Only one menu is open at a time, and it is held in mOpenMenu.
 */
package com.nd.sdp.android.appraise.view.widget.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView whose items show a menu when swiped: swiping left opens the item's right menu
 * (direction -1), swiping right its left menu (direction 1), beside the item; the creator fills
 * the menus by view type, and a click on a menu item reaches the click listener.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;
    public static final int LEFT_DIRECTION = 1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private PopupWindow mOpenMenu;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, ViewHolder viewHolder) {
                // With no creator set, no swipe is allowed, which also keeps openMenu from calling
                // a null creator.
                return mSwipeMenuCreator == null ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // The helper has already moved the item off screen; rebinding it brings it back so
                // the popup can lie over it.
                getAdapter().notifyItemChanged(position);
                // A left swipe maps to RIGHT_DIRECTION (-1) and a right swipe to LEFT_DIRECTION
                // (1).
                openMenu(viewHolder.itemView, position, viewHolder.getItemViewType(),
                        direction == ItemTouchHelper.LEFT ? RIGHT_DIRECTION : LEFT_DIRECTION);
            }
        }).attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    void openMenu(View itemView, final int adapterPosition, int viewType, final int direction) {
        // Closing first keeps only one popup open at a time.
        closeMenu();
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        mSwipeMenuCreator.onCreateMenu(left, right, viewType);
        List<SwipeMenuItem> items = (direction == RIGHT_DIRECTION ? right : left).getMenuItems();
        // When that side has no items, nothing is shown, though the item has already been
        // restored.
        if (items.isEmpty()) {
            return;
        }
        LinearLayout menu = new LinearLayout(getContext());
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setBackgroundColor(item.getBackgroundColor());
            button.setGravity(Gravity.CENTER);
            // Copied into a final local so each button's listener reports its own index.
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwipeMenuItemClickListener != null) {
                        mSwipeMenuItemClickListener.onItemClick(
                                new SwipeMenuBridge(SwipeMenuRecyclerView.this, direction, adapterPosition, menuPosition));
                    }
                }
            });
            // A MATCH_PARENT height becomes the item's current height, because the popup has no
            // parent of that height; for example, an item 120 px tall makes each such button 120
            // px tall.
            menu.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                    item.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT ? itemView.getHeight() : item.getHeight()));
        }
        mOpenMenu = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The negative y offset of one item height lifts the popup from below the item onto it.
        // The gravity puts it at the end for a right menu and at the start for a left one.
        mOpenMenu.showAsDropDown(itemView, 0, -itemView.getHeight(),
                direction == RIGHT_DIRECTION ? Gravity.END : Gravity.START);
    }

    /**
     * Does nothing when no menu is open; clearing the field keeps a later call from dismissing the
     * same popup twice.
     */
    void closeMenu() {
        if (mOpenMenu != null) {
            mOpenMenu.dismiss();
            mOpenMenu = null;
        }
    }
}
