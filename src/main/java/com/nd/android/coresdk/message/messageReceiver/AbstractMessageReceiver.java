/*
 * Handles one incoming IMMessage. A subclass maps the message to a conversation, and then the
 * receiver marks the user's own messages as read, queues an inbox save, and decides whether the
 * message is new. A new message is passed to the conversation, passed to MessageDispatcher when it
 * is stored, and acked. A message found abandoned or already held locally is instead acked and
 * added to the inbox through IMSDKMessageUtils and is not passed on. A null message or a null
 * conversation stops processing before anything is queued.
 */
package com.nd.android.coresdk.message.messageReceiver;

import android.support.annotation.Keep;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.transportLayer.request.IMAckPoster;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.ImAppFix;

@Keep
public abstract class AbstractMessageReceiver implements IMessageReceiver{

    public AbstractMessageReceiver() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void onReceiveMessage(IMMessage message) {
        if (message == null)
            return;

        // A non-null result is cast to IMConversationImpl below, so any other type throws
        // ClassCastException.
        IIMConversation conversation = getConversation(message);
        if (conversation == null)
            return;

        //自己发送的消息按条件设置为已读
        setRead(message,conversation);
        String localID = message.getLocalMsgID();
        // The inbox save is queued before the database check, so it is queued even for messages
        // later found abandoned or duplicated.
        processInbox(message);
        boolean isThisReturn = processMessageDb(  message,(IMConversationImpl) conversation,localID);
        if(!isThisReturn){
            ((IMConversationImpl)conversation).onMessageReceived(message);
            if(message.isSaveDb()){
                MessageDispatcher.instance.onMessageReceived(message);
            }
            // Only messages not found to exist are acked here; the other paths ack through
            // ackAndAddToInbox.
            IMAckPoster.INSTANCE.ackMessage(message);
        }
    }

    /**
     * 消息入库处理,已存在或被丢弃的消息返回true
     * @param message
     * @param conversation
     * @param msg_
     */
    private boolean processMessageDb(IMMessage message, IMConversationImpl conversation, String msg_)
    {
        // A message that is not saved to the database skips both checks and counts as new.
        if(message.isSaveDb()){
            String abandon = AbandonConditionBuilder.getAbandonString(message);
            if (MessageDbOperator.isAbandon(abandon)) {
                LogProxy.w("abandon message", "[message msgId ="+message.getMsgId()+",replaceId = "+message.getReplaceId()+",time ="+message.getTime()+"]");
                IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + this.getClass().getSimpleName());
                return true;
            } else {
                // For a message the user sent from platform type 3 that has a sequence number, any
                // local message with the same sequence in the conversation makes this return true.
                // If that local message has status 1 or 2, it takes the server time and msgId and
                // is set to status 3; the incoming copy is never stored.
                if (message.isFromSelf() && message.getPlatformType() == 3
                        && message.getMsgSeq() > 0) {
                    IMMessage tempMessage = MessageDbOperator.getMessageByMsgSeq(message.getConversationId(),
                            message.getMsgSeq());
                    if (tempMessage != null) {
                        final int status = tempMessage.getStatus();
                        if (status == 1 || status == 2) {
                            tempMessage.setTime(message.getTime());
                            tempMessage.setMsgId(message.getMsgId());
                            IMSDKMessageUtils.setStatusAndNotify(3, tempMessage, conversation);
                        }
                        IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + this.getClass().getSimpleName());
                        return true;
                    }
                }
                // msg_ is the local message id read before setRead and the inbox step ran.
                saveMessageOnReceived(message, msg_);
            }
        }

        return false;
    }

    /**
     * Queues a SaveMessageAction on the shared processor and also writes the message to the search
     * database; subclasses may override this.
     */
    protected void saveMessageOnReceived(IMMessage message, String msgId) {
        //统一的入库处理器
        MessageProcessorFactory.getInstance().addAction(message, new SaveMessageAction(message));
        //保存到消息搜索库
        MessageSearchDb.saveMessage(message);
    }

    protected abstract IIMConversation getConversation(IMMessage message);

    /**
     * 会话消息入收件箱
     * @param message
     */
    private void processInbox(IMMessage message)
    {
        // Queued through MessageProcessorFactory against the message, the same way the message
        // save is queued.
        SaveInboxItemAction action = new SaveInboxItemAction(message);
        MessageProcessorFactory.getInstance().addAction(message, action);
    }

    //自己发送的消息,平台类型为3或会话对象不是281474976720003时设置为已读
    private void setRead(IMMessage message, IIMConversation typeConversation){
        // For example, a self-sent message in the conversation whose chatter URI equals that
        // constant stays unread unless its platform type is 3.
        if(message.isFromSelf()) {
            if((message.getPlatformType() == 3)
                ||!"281474976720003".equals(typeConversation.getChatterURI())) {
                message.setRead(true);
            }
        }
    }
}
