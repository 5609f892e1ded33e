/*
 * A horizontal row of three equal text items, one per importance level, each passing its click to
 * the matching method of the listener given at construction; playShowAnimation grows the row in
 * from its right edge.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * The menu over a message just sent: make it important, more important or most important.
 */
public class ImportantMenuView extends LinearLayout {

    /**
     * Callbacks for the three items; each receives the TextView that was clicked.
     */
    public interface MenuItemClickListener {
        void onMenuImportantClicked(View v);

        void onMenuMoreImportantClicked(View v);

        void onMenuMostImportantClicked(View v);
    }

    /**
     * Items are added left to right in level order; the listener is only dereferenced on a click,
     * so a null listener fails then, not here.
     */
    public ImportantMenuView(Context context, final MenuItemClickListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addItem(R.string.important_msg_plugin_level_important, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuImportantClicked(v);
            }
        });
        addItem(R.string.important_msg_plugin_level_more_important, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuMoreImportantClicked(v);
            }
        });
        addItem(R.string.important_msg_plugin_level_most_important, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuMostImportantClicked(v);
            }
        });
    }

    private void addItem(int textId, OnClickListener onClick) {
        TextView item = new TextView(getContext());
        item.setText(textId);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color));
        item.setOnClickListener(onClick);
        // Width 0 with weight 1 gives each item an equal third of the row, whatever the length of
        // its text.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void playShowAnimation() {
        // X scales from 0.2 to full width while Y stays at 1; a pivot X of 1 relative to self is
        // the right edge, so over 200 ms the menu unfolds leftward.
        ScaleAnimation show = new ScaleAnimation(0.2f, 1f, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        show.setDuration(200);
        startAnimation(show);
    }
}
