package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.NtfGroupInvitedItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.SysMsgProcessor;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.functions.Action1;

/**
 * Stand-in for the IM module's conversation list (page "chat_list"): the conversations that the
 * IM SDK holds, newest first, each with its partner and its last message's text (through the
 * content supplier that the project registers for its content type); a tap opens its chat. A system
 * notice of a group invitation shows as its own row, answered through NtfGroupInvitedItemPresenter.
 */
public class ChatListActivity extends Activity {

    private LinearLayout mList;
    private final ChatActivity.Refresher mObserver = new ChatActivity.Refresher(this) {
        @Override
        void refresh(ISDPMessage message) {
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        setContentView(scroll);
        _IMManager.instance.addIMObserver(mObserver);
        show();
    }

    @Override
    protected void onDestroy() {
        _IMManager.instance.removeIMObserver(mObserver);
        super.onDestroy();
    }

    void show() {
        mList.removeAllViews();
        List<List<IMMessage>> conversations = new ArrayList<>();
        for (IMConversationImpl conversation : ConversationManager.INSTANCE.getConversations()) {
            List<IMMessage> messages = MessageDbOperator.getMessages(conversation.getConversationId());
            if (!messages.isEmpty()) {
                conversations.add(messages);
            }
        }
        Collections.sort(conversations, new Comparator<List<IMMessage>>() {
            @Override
            public int compare(List<IMMessage> a, List<IMMessage> b) {
                return Long.compare(b.get(b.size() - 1).getTime(), a.get(a.size() - 1).getTime());
            }
        });
        for (List<IMMessage> messages : conversations) {
            ISDPMessage last = null;
            for (IMMessage message : messages) {
                ISDPMessage shown = SDPMessageImpl.wrap(message);
                if (shown instanceof ISystemMessage) {
                    mList.addView(noticeRow((ISystemMessage) shown));
                } else {
                    last = shown;
                }
            }
            if (last != null) {
                mList.addView(conversationRow(last));
            }
        }
    }

    private View conversationRow(final ISDPMessage last) {
        final IMConversationImpl conversation = ConversationManager.INSTANCE.getConversation(last.getConversationId());
        final TextView row = new TextView(this);
        row.setPadding(24, 24, 24, 24);
        row.setText(conversation.getChatterURI() + ": " + last.getRawMessage());
        for (IContentSupplier supplier : AnnotationServiceLoader.load(IContentSupplier.class)) {
            if (supplier.getContentType().equals(((SDPMessageImpl) last).getCore().getContentType())) {
                supplier.getContentForRecentConversationObservable(this, last, 40).first()
                        .subscribe(new Action1<Pair<Boolean, CharSequence>>() {
                            @Override
                            public void call(Pair<Boolean, CharSequence> content) {
                                row.setText(conversation.getChatterURI() + ": " + content.second);
                            }
                        });
            }
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goChatActivity(ChatListActivity.this, conversation.getChatterURI(), "",
                        conversation.getConversationId(), false);
            }
        });
        return row;
    }

    private View noticeRow(ISystemMessage notice) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(24, 24, 24, 24);
        SysMsgProcessor processor = new SysMsgProcessor(notice);
        TextView text = new TextView(this);
        row.addView(text);
        if (processor.getGid() <= 0) {
            text.setText(notice.getRawMessage());
            return row;
        }
        text.setText("群 " + processor.getGid() + " 邀请你加入: " + MessageUtils.getInvitationReason(processor));
        final Button agree = new Button(this);
        agree.setText("同意");
        final Button refuse = new Button(this);
        refuse.setText("拒绝");
        row.addView(agree);
        row.addView(refuse);
        final NtfGroupInvitedItemPresenter presenter = new NtfGroupInvitedItemPresenter(this,
                new BaseSysMsgItemPresenter.View() {
                    @Override
                    public void setOperationVisib(boolean visible) {
                        agree.setVisibility(visible ? View.VISIBLE : View.GONE);
                        refuse.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }, notice);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.agree();
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refuse();
            }
        });
        presenter.bind();
        return row;
    }
}
