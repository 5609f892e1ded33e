/*
 * Applies and removes the important-message look on a received plain text message through an
 * ITextItemContext. Applying runs the base showImportantLayout, sets the important content color
 * and switches links to the important link color. Removing runs the base removeDecorators, then
 * restores the theme's text color and the default receive link color. Both color paths write
 * through setImportantContentColor, and the bubble toggles between the plugin's general bubble
 * resource and the themed receive background on the content parent view.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ITextItemContextExtKt;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 接收到的文字消息的装饰器（重要消息成员）.
 *
 */
public class ChatItemTextReceiveDecorator extends BaseChatItemViewReceivedDecorator<ITextItemContext> {
    public ChatItemTextReceiveDecorator(ITextItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void removeDecorators() {
        super.removeDecorators();
        resetTextColor();
    }

    /**
     * This is the single place the content color is written: both the important path and the reset
     * path call it, so a subclass that overrides it changes both.
     */
    protected void setImportantContentColor(int color) {
        mChatItemContext.setContentColor(color);
    }

    private void resetTextColor() {
        Context context = mChatItemContext.getContext();

        // The color is resolved in two steps: theme attribute to resource id, then resource id to
        // color int through ChatPartialSkinUtils.
        int itemColorResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_other_txt_color);
        int colorRes = ChatPartialSkinUtils.getColor(context, itemColorResId);
        setImportantContentColor(colorRes);

        ITextItemContextExtKt.setDefReceiveLinkColor(mChatItemContext);
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);

        // Here the plugin's color resource id goes to ChatPartialSkinUtils directly, with no theme
        // attribute lookup; the result is a color int despite the variable name.
        int colorResId = ChatPartialSkinUtils.getColor(mChatItemContext.getContext(), R.color.important_msg_plugin_chat_item_msg_text_color);
        setImportantContentColor(colorResId);

        ITextItemContextExtKt.setImportantLinkColor(mChatItemContext);
    }

    @Override
    protected void resetBubbleBackground() {
        Context context = mChatItemContext.getContext();
        int backgroundResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector);
        Drawable backgroundDrawable = ChatPartialSkinUtils.getDrawable(context, backgroundResId);
        mChatItemContext.getContentParentView().setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    protected void replaceBubble() {
        mChatItemContext.getContentParentView().setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        iconLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        // The icon shares the content parent's right and top edges and is pushed inward by the
        // non-picture margins.
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin);
        iconLayoutParams.setMargins(0, topMargin, rightMargin, 0);
        return iconLayoutParams;
    }
}
