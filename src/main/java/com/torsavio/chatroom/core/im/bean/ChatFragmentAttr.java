/*
 * Appearance settings built once through the nested Builder and then only read. Most values are
 * resource ids, where 0 means keep the default, and callers check for 0 before applying them. The
 * two list-colour getters instead resolve the resource to a colour value through ContextCompat,
 * and still return 0 when nothing is set.
 */
package com.torsavio.chatroom.core.im.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * How a live chat looks in the page that hosts it: the colours and pictures of its parts (as
 * resource ids, 0 where the chat's own are kept) and the prefix of visitors' names.
 */
public class ChatFragmentAttr {

    /**
     * Any field the Builder does not set stays 0.
     */
    private int serverStatusBgColorRes;
    private int serverStatusTextColorRes;
    private int emptyLayoutBgRes;
    private int emptyLayoutIconRes;
    private int emptyLayoutTipColorRes;
    private int listNameTextColorRes;
    private int listMsgTextColorRes;
    private String nickNamePrefix = "";

    public int getServerStatusBgColorRes() {
        return serverStatusBgColorRes;
    }

    public int getServerStatusTextColorRes() {
        return serverStatusTextColorRes;
    }

    public int getEmptyLayoutBgRes() {
        return emptyLayoutBgRes;
    }

    public int getEmptyLayoutIconRes() {
        return emptyLayoutIconRes;
    }

    public int getEmptyLayoutTipColorRes() {
        return emptyLayoutTipColorRes;
    }

    /** The colour of names in the list, 0 where none is set. */
    public int getListNameTextColorRes(Context context) {
        // An unset field returns 0 without using the context; a set id returns the resolved ARGB
        // colour.
        return listNameTextColorRes == 0 ? 0 : ContextCompat.getColor(context, listNameTextColorRes);
    }

    /** The colour of messages in the list, 0 where none is set. */
    public int getListMsgTextColorRes(Context context) {
        return listMsgTextColorRes == 0 ? 0 : ContextCompat.getColor(context, listMsgTextColorRes);
    }

    public String getNickNamePrefix() {
        return nickNamePrefix;
    }

    public static class Builder {
        /**
         * Each Builder owns one instance and build returns that same object, so a setter called
         * after build also changes the attributes already built.
         */
        private final ChatFragmentAttr attr = new ChatFragmentAttr();

        public Builder serverStatusBgColorRes(int res) {
            attr.serverStatusBgColorRes = res;
            return this;
        }

        public Builder serverStatusTextColorRes(int res) {
            attr.serverStatusTextColorRes = res;
            return this;
        }

        public Builder emptyLayoutBgRes(int res) {
            attr.emptyLayoutBgRes = res;
            return this;
        }

        public Builder emptyLayoutIconRes(int res) {
            attr.emptyLayoutIconRes = res;
            return this;
        }

        public Builder emptyLayoutTipColorRes(int res) {
            attr.emptyLayoutTipColorRes = res;
            return this;
        }

        public Builder listNameTextColorRes(int res) {
            attr.listNameTextColorRes = res;
            return this;
        }

        public Builder listMsgTextColorRes(int res) {
            attr.listMsgTextColorRes = res;
            return this;
        }

        public Builder nickNamePrefix(String prefix) {
            // A null becomes an empty string, matching the field's default, so getNickNamePrefix
            // never returns null.
            attr.nickNamePrefix = prefix == null ? "" : prefix;
            return this;
        }

        public ChatFragmentAttr build() {
            return attr;
        }
    }
}
