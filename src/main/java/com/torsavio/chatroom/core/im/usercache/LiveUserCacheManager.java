/*
 * Resolves display names for chat users: a name stored with put wins, otherwise the account client
 * is asked by numeric uid. The lookup runs when the returned Observable is subscribed, on the
 * subscribing thread. It always emits exactly one value and then completes, never an error.
 */
package com.torsavio.chatroom.core.im.usercache;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * The names of the chat's users: those that the chat room told (kept here), else the sign-in's.
 */
public final class LiveUserCacheManager {

    private static final LiveUserCacheManager INSTANCE = new LiveUserCacheManager();
    /**
     * A ConcurrentHashMap, because names may be stored and read from different threads; it rejects
     * null keys and values, which is why put checks both.
     */
    private final Map<String, String> mNames = new ConcurrentHashMap<>();

    private LiveUserCacheManager() {
    }

    public static LiveUserCacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String uid, String name) {
        // A null or empty uid or name is ignored, so put cannot clear an entry.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name)) {
            mNames.put(uid, name);
        }
    }

    /** The user's name; its value is null where no name is known. */
    public Observable<LiveNameValue> getDisplayName(final String uid) {
        return Observable.create(new Observable.OnSubscribe<LiveNameValue>() {
            @Override
            public void call(Subscriber<? super LiveNameValue> subscriber) {
                // String.valueOf turns a null uid into the string "null" before the lookup,
                // because ConcurrentHashMap throws on a null key.
                String name = mNames.get(String.valueOf(uid));
                if (name == null) {
                    try {
                        // A non-numeric uid makes parseLong throw; that is caught like any other
                        // lookup error and gives a null name.
                        User user = UCManager.getInstance().getUserById(Long.parseLong(uid), null);
                        name = user == null ? null : user.getNickName();
                    } catch (Exception e) {
                        name = null;
                    }
                }
                // Names fetched from the account client are not stored in the map, so each miss
                // asks the account client again.
                subscriber.onNext(new LiveNameValue(uid, name));
                subscriber.onCompleted();
            }
        });
    }
}
