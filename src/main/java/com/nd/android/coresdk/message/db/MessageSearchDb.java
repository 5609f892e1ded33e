package com.nd.android.coresdk.message.db;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.search.history.HistoryMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The index of the text messages of each conversation that the history search looks in.
 */
public final class MessageSearchDb {

    private static final String TEXT = "text/plain";
    private static final Map<String, List<HistoryMsg>> INDEX = new ConcurrentHashMap<>();

    private MessageSearchDb() {
    }

    public static void saveMessage(IMMessage message) {
        if (!TEXT.equals(message.getContentType())) {
            return;
        }
        HistoryMsg item = new HistoryMsg();
        item.setSender(message.getSender());
        item.setMsgId(String.valueOf(message.getMsgId()));
        item.setConvMsgId(String.valueOf(message.getMsgSeq()));
        item.setTime(String.valueOf(message.getTime()));
        item.setFlag(message.getFlag());
        item.setContent(message.getContent());
        String key = String.valueOf(message.getConversationId());
        INDEX.putIfAbsent(key, new CopyOnWriteArrayList<HistoryMsg>());
        INDEX.get(key).add(item);
    }

    /** The conversation's text messages that hold the keyword (any case); none for an empty one. */
    public static List<HistoryMsg> search(String conversationId, String keyword) {
        List<HistoryMsg> result = new ArrayList<>();
        List<HistoryMsg> items = INDEX.get(String.valueOf(conversationId));
        if (TextUtils.isEmpty(keyword) || items == null) {
            return result;
        }
        String wanted = keyword.toLowerCase(Locale.ROOT);
        for (HistoryMsg item : items) {
            if (item.getContent() != null && item.getContent().toLowerCase(Locale.ROOT).contains(wanted)) {
                result.add(item);
            }
        }
        return result;
    }
}
