/*
 * A full-width, horizontal chat row that inflates its layout, holds one TextView and delegates
 * text building to a ChatItemPresenter. The presenter calls back through IView to set the text
 * once the sender name resolves. destroy() must be called when the row is discarded, to cancel any
 * pending lookup.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.presenter.ChatItemPresenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天记录子项
 *
 */
public class SmartLiveChatItemView extends LinearLayout {

    private TextView mTv_message;

    private ChatItemPresenter mPresenter;

    public SmartLiveChatItemView(Context context) {
        super(context);
        initView();

        ChatItemPresenter.IView view = new ChatItemPresenter.IView() {
            @Override
            public void setMessageText(CharSequence stringBuilder) {
                // Guards against a missing TextView before setting the text the presenter
                // produced.
                if (mTv_message != null ) {
                    mTv_message.setText(stringBuilder);
                }
            }
        };
        mPresenter = new ChatItemPresenter(view);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_chat_layout_chat_room_item, this, true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.HORIZONTAL);

        mTv_message = (TextView) findViewById(R.id.tv_message);
        // LinkMovementMethod is what makes the presenter's clickable name span respond to taps.
        // The transparent highlight hides the tap highlight.
        mTv_message.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTv_message.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void setData(ISDPMessage message, ChatFragmentAttr chatFragmentAttr) {
        // Sets the colour for the whole row; the presenter's colour span then overrides it for the
        // name prefix only.
        mTv_message.setTextColor(chatFragmentAttr.getListMsgTextColorRes(getContext()));

        // The text size in pixels is passed so that emotion images match the line height.
        mPresenter.setData(getContext(), message, mTv_message.getTextSize(), chatFragmentAttr);
    }

    public void destroy() {
        mPresenter.close();
    }

}
