/*
 * Registered as an IMessageViewCreator for "flexbox/json" messages; it builds a
 * ChatItemView_FlexBox for each row and accepts every message it is asked about.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.ImAppFix;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Keep
@Service(IMessageViewCreator.class)
public class FlexMessageViewCreator implements IMessageViewCreator {

    public FlexMessageViewCreator() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public View createView(Context context,boolean isSend) {
        // Sent and received rows both inflate the receive layout; isSend only chooses the view's
        // send or receive strategy.
        return new ChatItemView_FlexBox(context, R.layout.im_chat_list_item_flexbox_receive,isSend);
    }

    @Override
    public boolean isSupportMessage(ISDPMessage isdpMessage) {
        // Every message is accepted, so selection rests on the content type below.
        return true;
    }

    @Override
    public @NonNull String getSupportContentType() {
        return "flexbox/json";
    }
}
