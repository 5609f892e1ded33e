/*
 * Applies and removes the important-message look on a received rich-text message through an
 * IRichItemContext. showImportantLayout runs the base step, sets the content color from the
 * plugin's color resource and switches link coloring through ITextItemContextExtKt.
 * removeDecorators runs the base cleanup and then restores the theme's text color and the default
 * receive link color. The bubble toggles between the plugin's general bubble resource and the
 * themed receive background on the content parent view, and the tip icon sits at that view's
 * top-right corner.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IRichItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ITextItemContextExtKt;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 接收到的富文本消息的装饰器（重要消息成员）.
 *
 */
public class ChatItemRichReceiveDecorator extends BaseChatItemViewReceivedDecorator<IRichItemContext> {
    public ChatItemRichReceiveDecorator(IRichItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void removeDecorators() {
        // Colors are restored after the base cleanup, so the content text and its links both
        // return to the receive defaults.
        super.removeDecorators();
        resetTextColor();
    }

    private void resetTextColor() {
        Context context = mChatItemContext.getContext();

        // The theme attribute resolves to a resource id, which ChatPartialSkinUtils converts into
        // the color int handed to setContentColor.
        int itemColorResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_other_txt_color);
        int colorRes = ChatPartialSkinUtils.getColor(context, itemColorResId);
        mChatItemContext.setContentColor(colorRes);

        ITextItemContextExtKt.setDefReceiveLinkColor(mChatItemContext);
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);
        // Despite its name, colorResId holds a resolved color int from Resources, and that int is
        // what setContentColor receives.
        int colorResId = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        setContentColor(colorResId);

        // Both calls are needed because the content color and the link color are set separately,
        // and removeDecorators undoes each of them.
        ITextItemContextExtKt.setImportantLinkColor(mChatItemContext);
    }

    private void setContentColor(int colorResId) {
        mChatItemContext.setContentColor(colorResId);
    }

    @Override
    protected void resetBubbleBackground() {
        Context context = mChatItemContext.getContext();
        int backgroundResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector);
        Drawable backgroundDrawable = ChatPartialSkinUtils.getDrawable(context, backgroundResId);
        // The drawable comes from ChatPartialSkinUtils rather than a direct resource load, so the
        // restored background follows the skin in use.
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
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin);
        iconLayoutParams.setMargins(0, topMargin, rightMargin, 0);
        return iconLayoutParams;
    }
}
