/*
 * Fluent lookup of a user's display name: uid sets the id, get asks UCManager for the user and
 * falls back to the uid as text, and into puts that text on a TextView. with and withSync give the
 * same plain loader, and both get and into run the lookup on the caller's thread.
 */
package com.nd.sdp.android.common.ui.uctextview.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A user's display name by uid from the sign-in service (the uid itself when it has none):
 * loaded into a TextView, or got on the calling thread.
 */
public class UcTextViewLoader {
    /**
     * Stays 0 when uid is never called.
     */
    private long mUid;

    private UcTextViewLoader() {
    }

    public static UcTextViewLoader with(Context context) {
        return new UcTextViewLoader();
    }

    public static UcTextViewLoader withSync() {
        return new UcTextViewLoader();
    }

    public UcTextViewLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    /** Remark names are not kept by the sign-in service here: the user's own name is shown. */
    public UcTextViewLoader showRemarkName(boolean showRemarkName) {
        // Returns the loader unchanged, so the flag has no effect on get.
        return this;
    }

    public CharSequence get() {
        User user;
        try {
            user = UCManager.getInstance().getUserById(mUid, null);
        } catch (DaoException e) {
            user = null;
        }
        // A user with an empty nickname also falls back: uid 1234 with no nickname gives "1234".
        return user == null || TextUtils.isEmpty(user.getNickName()) ? String.valueOf(mUid) : user.getNickName();
    }

    public void into(TextView textView) {
        textView.setText(get());
    }
}
