/*
 * The received-side decorator base: it places the level's name under the bubble and leaves the
 * bubble and the icon to subclasses.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.BaseImportantViewDecorator;

/**
 * The decorator of a received message's row: its level's name goes under the bubble, at its left.
 */
public abstract class BaseChatItemViewReceivedDecorator<T extends IChatItemContext> extends BaseImportantViewDecorator<T> {

    public BaseChatItemViewReceivedDecorator(T chatItemContext) {
        super(chatItemContext);
    }

    @Override
    protected ViewGroup.LayoutParams getTipTextViewLayoutParams() {
        // These are RelativeLayout params, so the tip container must be a RelativeLayout for the
        // rules below to take effect.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup content = mChatItemContext.getContentParentView();
        // The rules refer to the bubble by its id, so the bubble needs an id for the text to sit
        // below it and line up with its left edge.
        params.addRule(RelativeLayout.BELOW, content.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, content.getId());
        // Only a left margin is set, from the dimension resource; the other three margins are 0.
        params.setMargins(mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_tip_text_left_margin), 0, 0, 0);
        return params;
    }
}
