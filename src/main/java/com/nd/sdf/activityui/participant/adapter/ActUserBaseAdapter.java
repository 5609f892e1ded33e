/*
 * A base adapter that caches found users by uid, so subclasses can look up a name while binding
 * rows.
 */
package com.nd.sdf.activityui.participant.adapter;

import android.widget.BaseAdapter;

import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

/**
 * A list of users of the activity screens, which shows their names once found.
 */
public abstract class ActUserBaseAdapter extends BaseAdapter {

    /**
     * Only grows: entries are never removed, and a later User for the same uid replaces the
     * earlier one.
     */
    private final Map<Long, User> mUsers = new HashMap<>();

    /** Keeps the users found (by uid); notifyDataSetChanged shows them. */
    public void updateUserNickName(Map<Long, User> users) {
        mUsers.putAll(users);
    }

    /** The user of the uid, once found (else null). */
    protected User getUser(long uid) {
        return mUsers.get(uid);
    }
}
