/*
 * A pair of uid (first) and display name (second); the name is null when none is known.
 */
package com.torsavio.chatroom.core.im.usercache;

import android.util.Pair;

/**
 * A user of the chat (uid) and the name shown for it, null where none is known.
 */
public class LiveNameValue extends Pair<String, CharSequence> {

    public LiveNameValue(String uid, CharSequence name) {
        super(uid, name);
    }
}
