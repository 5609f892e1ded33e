/*
 * Adapts the important-message decoration to a received picture message, where the bubble shape is
 * a mask on the picture image view rather than a view background. replaceBubble sets the plugin's
 * picture bubble mask. resetBubbleBackground restores the mask from the theme's receive picture
 * selector. getTipIconViewLayoutParams places the tip icon at the top-right of the content parent,
 * using the picture-specific margins.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IPictureItemContext;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 接收到的图片消息的装饰器（重要消息成员）.
 *
 */
public class ChatItemPictureReceiveDecorator extends BaseChatItemViewReceivedDecorator<IPictureItemContext> {

    public ChatItemPictureReceiveDecorator(IPictureItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void resetBubbleBackground() {
        // Passing the resolved resource id to setMaskImageResource lets the mask follow the active
        // theme instead of a fixed drawable.
        int backgroundResId = ThemeUtils.getAttrResourceId(mChatItemContext.getContext(), R.attr.im_chat_item_receive_pic_selector);
        MaskShapImageView pictureImageView = mChatItemContext.getPictureImageView();
        pictureImageView.setMaskImageResource(backgroundResId);
    }

    @Override
    protected void replaceBubble() {
        mChatItemContext.getPictureImageView().setMaskImageResource(R.drawable.important_msg_plugin_bubble_pic_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        iconLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        // The icon's right and top edges match the content parent's; the offsets are pixel values
        // truncated from the dimension resources.
        iconLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        iconLayoutParams.setMargins(0, topMargin, rightMargin, 0);
        return iconLayoutParams;
    }

}
