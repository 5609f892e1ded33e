/*
 * Gives extensions of a chat screen access to its views and data, on top of what IContext and
 * IExtraProvider supply. Callers can reach the screen's layout containers and message RecyclerView
 * to add their own views, and can scroll to a given ISDPMessage. They can also subscribe to the
 * message list as an RxJava Observable.
 */
package com.nd.android.im.extend.interfaces.context;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IChatContext extends IContext, IExtraProvider{

    LinearLayout getHeaderContainer();

    RecyclerView getRvMessage();

    LinearLayout getMessageListBottomContainer();

    RelativeLayout getContent();

    LinearLayout getBottomContent();

    /**
     * Any number of scroll listeners, including none, may be passed through the varargs parameter.
     */
    boolean scrollTo(ISDPMessage message, RecyclerView.OnScrollListener... listener);

    /**
     * 获取会话的Cid
     * @return
     */
    String getConversationId();

    /**
     * 显示聊天底部视图
     * @param flag
     */
    void showChatBottomView(boolean flag);

    Observable<List<ISDPMessage>> getMessageListObs();

    TextView getSubTitle();
}
