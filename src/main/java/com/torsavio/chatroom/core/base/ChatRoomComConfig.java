/*
 * Process-wide holder for the visitor nickname prefix; SmartLiveChatFragment sets it from its
 * attributes each time it creates its view.
 */
package com.torsavio.chatroom.core.base;

/**
 * Settings of the chat room that its pages share: the prefix of visitors' names.
 */
public final class ChatRoomComConfig {

    /**
     * Volatile, so a value set on one thread is seen by all others. A null is stored as an empty
     * string, so the getter never returns null.
     */
    private static volatile String sSmartLiveVisitorNicknamePrefix = "";

    private ChatRoomComConfig() {
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        return sSmartLiveVisitorNicknamePrefix;
    }

    public static void setsSmartLiveVisitorNicknamePrefix(String prefix) {
        sSmartLiveVisitorNicknamePrefix = prefix == null ? "" : prefix;
    }
}
