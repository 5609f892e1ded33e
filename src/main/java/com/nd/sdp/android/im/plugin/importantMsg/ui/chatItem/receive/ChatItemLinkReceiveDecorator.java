/*
 * Adapts the important-message decoration to a received link message, whose bubble is a masked
 * image rather than a view background. The overrides give the base class the link-specific pieces:
 * replaceBubble puts the plugin's picture bubble mask on the link image view,
 * resetBubbleBackground puts back the mask the current theme names, and getTipIconViewLayoutParams
 * pins the tip icon to the content parent's top-right corner.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ILinkItemContext;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 接收到的链接消息的装饰器（重要消息成员）.
 *
 */
public class ChatItemLinkReceiveDecorator extends BaseChatItemViewReceivedDecorator<ILinkItemContext> {
    public ChatItemLinkReceiveDecorator(ILinkItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void resetBubbleBackground() {
        // The theme attribute is resolved to a drawable resource id first, so the restored mask
        // follows whatever receive picture selector the active theme defines.
        int backgroundResId = ThemeUtils.getAttrResourceId(mChatItemContext.getContext(), R.attr.im_chat_item_receive_pic_selector);
        MaskShapImageView pictureImageView = mChatItemContext.getLinkImageView();
        pictureImageView.setMaskImageResource(backgroundResId);
    }

    @Override
    protected void replaceBubble() {
        mChatItemContext.getLinkImageView().setMaskImageResource(R.drawable.important_msg_plugin_bubble_pic_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        // The icon's right and top edges line up with the content parent, and the margins then
        // push it inward; these rules only resolve if the icon sits in the same RelativeLayout as
        // that parent.
        iconLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        iconLayoutParams.setMargins(0, topMargin, rightMargin, 0);
        return iconLayoutParams;
    }

}
