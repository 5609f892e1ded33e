package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;
import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.BaseImportantViewDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemTextReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemTextSendDecorator;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * Stand-in for the IM module's chat page (page "chat", extras contactId and conversationId): the
 * conversation's messages, each row made by the message view creator that the project registers
 * for its content type (the card view for "flexbox/json"), else a plain text row that the
 * important-message plug-in's send or receive decorator dresses; a text field and its button send
 * a text. Rows are made again whenever a message of the conversation arrives or changes.
 */
public class ChatActivity extends Activity {

    private IMConversationImpl mConversation;
    private LinearLayout mRows;
    private final List<IChatListItemView> mItemViews = new ArrayList<>();
    private final List<BaseImportantViewDecorator> mDecorators = new ArrayList<>();
    private final Refresher mObserver = new Refresher(this) {
        @Override
        void refresh(ISDPMessage message) {
            if (mConversation.getConversationId().equals(message.getConversationId())) {
                show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConversation = conversation(getIntent().getStringExtra("contactId"), getIntent().getStringExtra("conversationId"));
        mRows = new LinearLayout(this);
        mRows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mRows);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMessage message = MessageBuilderFactory.newMessageBuilder(SDPMessageImpl.CONTENT_TEXT,
                        input.getText().toString()).build();
                if (message != null) {
                    input.setText("");
                    mConversation.sendMessage(message);
                }
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(bar);
        setContentView(page);
        _IMManager.instance.addIMObserver(mObserver);
        show();
    }

    /** The conversation of the id; without one, the known one with the contact, else a new one. */
    private static IMConversationImpl conversation(String contactId, String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            for (IMConversationImpl known : ConversationManager.INSTANCE.getConversations()) {
                if (known.getChatterURI() != null && known.getChatterURI().equals(contactId)) {
                    return known;
                }
            }
            String me = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
            conversationId = me.compareTo(contactId) < 0 ? me + "-" + contactId : contactId + "-" + me;
        }
        return ConversationManager.INSTANCE.obtain(conversationId, contactId);
    }

    @Override
    protected void onDestroy() {
        _IMManager.instance.removeIMObserver(mObserver);
        clear();
        super.onDestroy();
    }

    private void clear() {
        for (BaseImportantViewDecorator decorator : mDecorators) {
            decorator.onRecycled();
        }
        for (IChatListItemView itemView : mItemViews) {
            itemView.destroy();
        }
        mDecorators.clear();
        mItemViews.clear();
        mRows.removeAllViews();
    }

    void show() {
        clear();
        List<IMMessage> messages = MessageDbOperator.getMessages(mConversation.getConversationId());
        List<IMessageViewCreator> creators = AnnotationServiceLoader.load(IMessageViewCreator.class);
        for (int i = 0; i < messages.size(); i++) {
            ISDPMessage message = SDPMessageImpl.wrap(messages.get(i));
            message.addExtValue("chatItemPosition", String.valueOf(i), false);
            message.addExtValue("chatItemSize", String.valueOf(messages.size()), false);
            IMessageViewCreator creator = null;
            for (IMessageViewCreator c : creators) {
                if (c.getSupportContentType().equals(messages.get(i).getContentType()) && c.isSupportMessage(message)) {
                    creator = c;
                }
            }
            if (creator != null) {
                IChatListItemView itemView = (IChatListItemView) creator.createView(this, message.isFromSelf());
                itemView.setData(message);
                mItemViews.add(itemView);
                mRows.addView(itemView.getView());
            } else {
                TextRow row = new TextRow(this, message);
                mRows.addView(row.mRow);
                BaseImportantViewDecorator decorator = message.isFromSelf()
                        ? new ChatItemTextSendDecorator(row) : new ChatItemTextReceiveDecorator(row);
                decorator.decorate();
                mDecorators.add(decorator);
            }
        }
    }

    /** A plain text row: its bubble holding the text, the read tip under it, the progress. */
    static class TextRow implements ITextItemContext {
        final RelativeLayout mRow;
        final RelativeLayout mBubble;
        final TextView mText;
        final TextView mReadTip;
        final ProgressBar mProgress;
        final ISDPMessage mMessage;

        TextRow(Context context, ISDPMessage message) {
            mMessage = message;
            mRow = new RelativeLayout(context);
            mRow.setPadding(24, 16, 24, 16);
            mBubble = new RelativeLayout(context);
            mBubble.setId(View.generateViewId());
            mText = new TextView(context);
            mText.setPadding(24, 16, 24, 16);
            mText.setText(message.getRawMessage());
            mBubble.addView(mText);
            RelativeLayout.LayoutParams bubble = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bubble.addRule(message.isFromSelf() ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            mRow.addView(mBubble, bubble);
            mReadTip = new TextView(context);
            mReadTip.setVisibility(View.GONE);
            RelativeLayout.LayoutParams under = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            under.addRule(RelativeLayout.BELOW, mBubble.getId());
            under.addRule(RelativeLayout.ALIGN_RIGHT, mBubble.getId());
            mRow.addView(mReadTip, under);
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(message.getStatus() == MessageStatus.SENDING
                    ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams beside = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            beside.addRule(RelativeLayout.CENTER_VERTICAL);
            mRow.addView(mProgress, beside);
        }

        @Override public Context getContext() { return mRow.getContext(); }
        @Override public ISDPMessage getMessage() { return mMessage; }
        @Override public ViewGroup getContentParentView() { return mBubble; }
        @Override public TextView getReadTipView() { return mReadTip; }
        @Override public View getProgressBarView() { return mProgress; }
        @Override public TextView getMessageTextView() { return mText; }
        @Override public void setContentColor(int color) { mText.setTextColor(color); }
    }

    /** Hears the messages that arrive or change, and shows them again on the main thread. */
    abstract static class Refresher implements IIMObserver {
        private final Activity mActivity;

        Refresher(Activity activity) {
            mActivity = activity;
        }

        abstract void refresh(ISDPMessage message);

        private void post(final ISDPMessage message) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.isDestroyed()) {
                        refresh(message);
                    }
                }
            });
        }

        @Override public void onMessageReceived(ISDPMessage message) { post(message); }
        @Override public void onMessageSend(ISDPMessage message) { post(message); }
        @Override public void onMessageDeleted(ISDPMessage message, String uid) { post(message); }
        @Override public void onMessageRecalled(ISDPMessage message) { post(message); }
        @Override public void onIMConnectionStatusChanged(IMConnectionStatus status) { }
        @Override public void onForceOffLine() { }
    }
}
