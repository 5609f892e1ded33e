/*
 * Opens the chat page through an AppFactory component address.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Opens the chat page of the contact (a user, or a group where isGroup). */
    public static void goChatActivity(Context context, String contactId, String name, String conversationId, boolean isGroup) {
        // Each value is URL-encoded so that spaces or an & in a name can't split the query;
        // isGroup is written as true or false.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?contactId=" + Uri.encode(contactId)
                + "&name=" + Uri.encode(name) + "&conversationId=" + Uri.encode(conversationId) + "&isGroup=" + isGroup);
    }
}
