/*
 * Applies and removes the important-message look on a received multi-forward message, which has a
 * background bubble plus a title and a content text view. Applying it runs the base class's
 * showImportantLayout and then paints both text views in the plugin's important colors. Removing
 * it runs the base removeDecorators and then restores the theme's receive colors. The bubble swaps
 * between the plugin's general bubble resource and the themed receive background on the content
 * parent view, and the tip icon is anchored to that view's top-right corner.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IMultiForwardItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 接收到的转发消息的装饰器（重要消息成员）.
 *
 */
public class ChatItemMultiForwardReceiveDecorator extends BaseChatItemViewReceivedDecorator<IMultiForwardItemContext> {
    public ChatItemMultiForwardReceiveDecorator(IMultiForwardItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void removeDecorators() {
        // Base cleanup runs first and the text colors are restored after it, so the title and
        // content do not keep the important colors once the decoration is gone.
        super.removeDecorators();
        resetTextColor();
    }

    private void resetTextColor() {
        Context context = mChatItemContext.getContext();

        // Each color takes two steps: the theme attribute gives a resource id, and
        // ChatPartialSkinUtils turns that id into the color int the view takes. The title reuses
        // the attribute for other users' text, and the content reuses the one for received
        // file-size text.
        int itemColorResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_other_txt_color);
        int colorRes = ChatPartialSkinUtils.getColor(context, itemColorResId);
        mChatItemContext.getTitleView().setTextColor(colorRes);

        int fileSizeColorId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_receive_file_size_text_color);
        int fileSizeColorRes = ChatPartialSkinUtils.getColor(context, fileSizeColorId);
        mChatItemContext.getContentView().setTextColor(fileSizeColorRes);
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);
        setTextColor();
    }

    private void setTextColor() {
        // These colors come straight from the plugin's color resources rather than from a theme
        // attribute, so the important look does not vary with the theme.
        int itemColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getTitleView().setTextColor(itemColor);
        int secondColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_secondary_color);
        mChatItemContext.getContentView().setTextColor(secondColor);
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
        // This is the same anchor the text bubbles use: the top-right of the content parent, inset
        // by the non-picture margins.
        iconLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin);
        iconLayoutParams.setMargins(0, topMargin, rightMargin, 0);
        return iconLayoutParams;
    }

}
