/*
 * Video version of the send-side decorator. It places the trigger button to the left of the
 * content, the tip icon at the content's top-left corner and the menu over the video view, using
 * the plugin's _pic margin dimensions. Its bubble hooks are empty, and it does not override the
 * color handling or the showing and hiding of the content.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.plugin.context.IVideoItemContext;

public class ChatItemVideoSendDecorator extends BaseChatItemViewSendDecorator<IVideoItemContext> {

    public ChatItemVideoSendDecorator(@NonNull IVideoItemContext chatItemContext) {
        super(chatItemContext);
    }

    @NonNull
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {
        // The rules match the text decorator's; only the right-margin dimension differs.
        RelativeLayout.LayoutParams triggerButtonParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup contentParentView = mChatItemContext.getContentParentView();

        triggerButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentParentView.getId());
        triggerButtonParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        triggerButtonParams.addRule(RelativeLayout.LEFT_OF, contentParentView.getId());

        int rightMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin_pic);

        triggerButtonParams.setMargins(0, 0, rightMargin, 0);

        return triggerButtonParams;
    }

    @NonNull
    protected ViewGroup.LayoutParams getMenuLayoutParams() {
        // Size is taken from the video content view itself. It is 0 before layout, so the minimum
        // dimensions apply until the view has been measured. For example, a 0x0 view gives a menu
        // of exactly minWidth by minHeight.
        RelativeLayout contentView = mChatItemContext.getVideoContentView();

        int minWidth = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int minHeight = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);

        int contentWidth = contentView.getWidth();
        int contentHeight = contentView.getHeight();

        int menuWidth = Math.max(minWidth, contentWidth);
        int menuHeight = Math.max(minHeight, contentHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(menuWidth,
                menuHeight);

        ViewGroup.LayoutParams sourceParams = contentView.getLayoutParams();

        // The menu copies the video view's margins and each rule verb so it sits exactly over the
        // video. If the view's params are not RelativeLayout params, the menu keeps only its size.
        if (sourceParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)
                    sourceParams;

            params.setMargins(relativeParams.leftMargin, relativeParams.topMargin,
                    relativeParams.rightMargin, relativeParams.bottomMargin);

            int[] rules = relativeParams.getRules();

            for (int i = 0; i < rules.length; i++) {
                params.addRule(i, rules[i]);
            }
        }

        return params;
    }

    @Override
    protected int getMenuLayoutBubbleDrawableRes() {
        // The menu bubble uses the shape drawable, while the text decorator uses the general
        // bubble drawable.
        return R.drawable.important_msg_plugin_bubble_shape_me_normal;
    }

    /**
     * Video items keep their own content background; no bubble is swapped in, so there is nothing
     * to restore.
     */
    @Override
    protected void resetBubbleBackground() {
        // DO NOTHING!
    }

    /**
     * An empty body leaves the video content's background unchanged when the message becomes
     * important.
     */
    @Override
    protected void replaceBubble() {
        // DO NOTHING!
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // The icon is anchored to the bubble's top-left corner like the text icon, but offset by
        // the _pic margins.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup contentParentView = mChatItemContext.getContentParentView();

        relativeParams.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        relativeParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());

        int topMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R
                        .dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int leftMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen
                        .important_msg_plugin_chat_item_icon_left_margin_pic);

        relativeParams.setMargins(leftMargin, topMargin, 0, 0);

        return relativeParams;
    }
}
