/*
 * Adapts the important-message decorations of a sent chat item to text messages. It supplies
 * layout parameters that put the trigger button to the left of the bubble, the tip icon at the
 * bubble's top-left corner and the menu over the text area. It also swaps the bubble background
 * and the text and link colors between the important look and the normal look. These methods
 * override hooks of the base send decorator. Showing the trigger button brings the content back,
 * and adding the menu hides the content, so the menu takes the text's place on screen.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ITextItemContextExtKt;

public class ChatItemTextSendDecorator extends BaseChatItemViewSendDecorator<ITextItemContext> {

    public ChatItemTextSendDecorator(@NonNull ITextItemContext chatItemContext) {
        super(chatItemContext);
    }

    @Override
    protected void removeDecorators() {
        // Base cleanup runs first, and then the text and link colors go back to the theme values,
        // so the text stops showing the color that showImportantLayout set.
        super.removeDecorators();

        resetTextColor();
    }

    /**
     * Both the important color and the default color are applied through this one method.
     */
    protected void setImportantContentColor(int color) {
        mChatItemContext.setContentColor(color);
    }

    private void resetTextColor() {
        final Context context = mChatItemContext.getContext();

        // The theme attribute resolves to a resource id, and ChatPartialSkinUtils then maps that
        // id to a color, so the color restored here follows the current chat skin.
        final int burnTextColor = ThemeUtils.getAttrResourceId(context,
                R.attr.im_chat_burn_mode_me_txt_color);

        int textColor = ChatPartialSkinUtils.getColor(context, burnTextColor);

        setImportantContentColor(textColor);
        // Link colors are reset together with the text, so links do not keep the important
        // styling.
        ITextItemContextExtKt.setDefSendLinkColor(mChatItemContext);
    }

    @Override
    protected void showImportantLayout(ImportantLevel level, ImportantStatus status) {
        super.showImportantLayout(level, status);

        // In the important state the text uses a fixed plugin color resource rather than a theme
        // attribute, and the link color switches with it.
        int textColor = ChatPartialSkinUtils.getColor(mChatItemContext.getContext(), R.color
                .important_msg_plugin_chat_item_msg_text_color);

        setImportantContentColor(textColor);
        ITextItemContextExtKt.setImportantLinkColor(mChatItemContext);
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {
        // The button wraps its content, stretches to the bubble's height through the top and
        // bottom alignment, and sits to the left of the bubble with a gap on its right. The rules
        // anchor on the bubble's view id, so the button must be a sibling of the bubble in the
        // same RelativeLayout.
        RelativeLayout.LayoutParams triggerButtonParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup contentParentView = mChatItemContext.getContentParentView();

        triggerButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentParentView.getId());
        triggerButtonParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        triggerButtonParams.addRule(RelativeLayout.LEFT_OF, contentParentView.getId());

        int rightMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin);

        triggerButtonParams.setMargins(0, 0, rightMargin, 0);

        return triggerButtonParams;
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams getMenuLayoutParams() {
        // The menu covers the parent of the message text. Before layout, getWidth and getHeight
        // return 0, so the minimums apply. For example, with content of 40x30 px and minimums of
        // 120x60, the menu is 120x60; with content of 300x90, it is 300x90.
        ViewGroup contentView = (ViewGroup) mChatItemContext.getMessageTextView().getParent();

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

        // Copying the margins and every rule verb places the menu in the same spot as the content.
        // getRules is indexed by verb, and a 0 entry adds no anchor. If the parent is not a
        // RelativeLayout, the menu gets only its size.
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
    @NonNull
    protected ViewGroup getMenuLayoutContainer() {
        // The container is the bubble's parent, which is the RelativeLayout where the copied rules
        // and the trigger button anchors take effect.
        return (ViewGroup) mChatItemContext.getContentParentView().getParent();
    }

    @Override
    protected int getMenuLayoutBubbleDrawableRes() {
        return R.drawable.important_msg_plugin_bubble_general_me_normal;
    }

    @Override
    protected void showTriggerButton() {
        super.showTriggerButton();
        // The content reappears once the button replaces the menu; this mirrors addMenuLayout,
        // which hides it.
        showContent();
    }

    @Override
    protected void addMenuLayout(boolean isPlayAnimation) {
        super.addMenuLayout(isPlayAnimation);
        // The content is hidden only after the menu has been added, so the bubble area is never
        // left empty.
        hideContent();
    }

    @Override
    protected void resetBubbleBackground() {
        final Context context = mChatItemContext.getContext();

        // This resolves the theme's send-bubble selector through the skin utilities and undoes
        // replaceBubble.
        final int burnBg = ThemeUtils.getAttrResourceId(context,
                R.attr.im_chat_item_send_bg_selector);

        Drawable bg = ChatPartialSkinUtils.getDrawable(context, burnBg);

        mChatItemContext.getContentParentView().setBackgroundDrawable(bg);
    }

    @Override
    protected void replaceBubble() {
        // The plugin's important-bubble selector replaces the themed background, and
        // resetBubbleBackground restores it.
        mChatItemContext.getContentParentView().setBackgroundResource(R.drawable
                .important_msg_plugin_bubble_general_me_selector);
    }

    @Override
    @NonNull
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // The icon wraps its content and is pinned to the bubble's top-left corner, then pushed
        // inward by the left and top margins.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup contentParentView = mChatItemContext.getContentParentView();

        relativeParams.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        relativeParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());

        int topMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int leftMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_left_margin);

        relativeParams.setMargins(leftMargin, topMargin, 0, 0);

        return relativeParams;
    }
}
