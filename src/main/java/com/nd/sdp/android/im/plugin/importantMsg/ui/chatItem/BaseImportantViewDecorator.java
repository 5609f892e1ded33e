/*
 * The base of the chat row decorators for important messages. decorate is the entry point: it
 * strips whatever an earlier bind added, then reads the level from the message flag and either
 * leaves the row plain or replaces the bubble and adds the tip views. Subclasses supply the bubble
 * drawing and the layout params, and onRecycled clears the subscriptions they collect while a row
 * is bound.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.subscriptions.CompositeSubscription;

/**
 * Dresses a chat row as its message's importance says: an important message gets its bubble, the
 * level's icon on it and the level's name under it (confirmed where its KEY_CONFIRMED_TIME is
 * set); a normal one its plain row, which the sending side adds its trigger button to.
 */
public abstract class BaseImportantViewDecorator<T extends IChatItemContext> {

    protected final T mChatItemContext;
    /**
     * Holds the subscriptions for the current message; clear() unsubscribes them and leaves the
     * set usable for the next bind.
     */
    protected final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected final ImportantViewHelper mImportantViewHelper;

    public BaseImportantViewDecorator(T chatItemContext) {
        mChatItemContext = chatItemContext;
        mImportantViewHelper = new ImportantViewHelper(chatItemContext.getContext());
    }

    /** Dresses the row for its message. */
    public void decorate() {
        // Rows are reused, so the icons, texts, buttons and menus of an earlier bind are removed
        // first; without this step a normal message would keep an old important look.
        removeDecorators();
        ISDPMessage message = mChatItemContext.getMessage();
        ImportantLevel level = MessageFlagUtil.getImportantLevel(message.getFlag());
        // A null level means the flag marks no importance.
        if (level == null) {
            showNormalLayout();
        } else {
            // TextUtils.isEmpty treats a missing (null) time and an empty one alike, and both
            // count as unconfirmed.
            showImportantLayout(level, TextUtils.isEmpty(message.getExtraValue("KEY_CONFIRMED_TIME"))
                    ? ImportantStatus.UN_CONFIRMED : ImportantStatus.CONFIRMED);
        }
    }

    /** The row is reused for another message: the work for this one stops. */
    public void onRecycled() {
        mCompositeSubscription.clear();
    }

    /** A normal row: nothing is added here. */
    protected void showNormalLayout() {
    }

    protected void showImportantLayout(ImportantLevel level, ImportantStatus status) {
        replaceBubble();
        // Both views go into the same container, the icon first; the subclass's layout params
        // position them.
        getTipTextContainer().addView(mImportantViewHelper.getTipIcon(level), getTipIconViewLayoutParams());
        getTipTextContainer().addView(mImportantViewHelper.getTipText(level), getTipTextViewLayoutParams());
    }

    /** Takes the decorations off: the added views, the read tip's text, the bubble. */
    protected void removeDecorators() {
        ViewGroup container = getTipTextContainer();
        mImportantViewHelper.removeTagged(container, ImportantViewHelper.TAG_TIP_ICON);
        mImportantViewHelper.removeTagged(container, ImportantViewHelper.TAG_TIP_TEXT);
        mImportantViewHelper.removeTagged(getTriggerButtonContainer(), ImportantViewHelper.TAG_TRIGGER_BUTTON);
        mImportantViewHelper.removeMenuLayout(getMenuLayoutContainer());
        TextView readTip = mChatItemContext.getReadTipView();
        // Only a read tip that this plugin tagged with TRUE is reset and hidden; a read tip the
        // row itself shows is left alone.
        if (readTip != null && Boolean.TRUE.equals(readTip.getTag(R.id.module_im_chat_item_important_tag))) {
            readTip.setTag(R.id.module_im_chat_item_important_tag, null);
            readTip.setVisibility(View.GONE);
        }
        // Resetting the bubble and calling showContent undo replaceBubble and any hideContent from
        // an earlier bind.
        resetBubbleBackground();
        showContent();
    }

    /** The row's views around the bubble: its parent. */
    protected ViewGroup getTriggerButtonContainer() {
        // All three containers default to the bubble's parent, which must be a ViewGroup; a
        // subclass overrides a getter where its views live elsewhere.
        return (ViewGroup) mChatItemContext.getContentParentView().getParent();
    }

    protected ViewGroup getMenuLayoutContainer() {
        return (ViewGroup) mChatItemContext.getContentParentView().getParent();
    }

    protected ViewGroup getTipTextContainer() {
        return (ViewGroup) mChatItemContext.getContentParentView().getParent();
    }

    protected void hideContent() {
        // INVISIBLE keeps the bubble's space in the layout, so views placed relative to it stay
        // where they are.
        mChatItemContext.getContentParentView().setVisibility(View.INVISIBLE);
    }

    protected void showContent() {
        mChatItemContext.getContentParentView().setVisibility(View.VISIBLE);
    }

    protected abstract void resetBubbleBackground();

    protected abstract void replaceBubble();

    protected abstract ViewGroup.LayoutParams getTipIconViewLayoutParams();

    protected abstract ViewGroup.LayoutParams getTipTextViewLayoutParams();
}
