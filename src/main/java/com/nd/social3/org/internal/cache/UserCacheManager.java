/*
 * Keeps up to 200 UserInfo objects in memory, keyed by uid, in one process-wide instance created
 * lazily with double-checked locking. The constructor registers a local broadcast receiver for the
 * current-user-id update action and empties the cache when it arrives, so user data from an
 * earlier login is dropped. Reads only consult the cache; update and remove change it.
 */
package com.nd.social3.org.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.util.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户信息的缓存管理
 */
public class UserCacheManager {
    private static final String TAG = "UserCacheManager";

    private LruCache<Long, UserInfo> mUserLruCache;

    public static UserCacheManager getInstance(Context context) {
        if(sInstance == null) {
            synchronized (UserCacheManager.class) {
                if(sInstance == null) {
                    sInstance = new UserCacheManager(context);
                }
            }
        }
        return sInstance;
    }

    private static volatile UserCacheManager sInstance;
    /**
     * Counts entries, since the LruCache size of each entry defaults to 1; the 201st distinct uid
     * evicts the least recently used one.
     */
    private static final int MAX_SIZE = 200;

    private UserCacheManager(Context context) {
        mUserLruCache = new LruCache<Long, UserInfo>(MAX_SIZE);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // 监听用户登录事件
        IntentFilter intentFilter = new IntentFilter();
        // Same action string as NodeCacheManager, so one broadcast clears both caches.
        intentFilter.addAction(String.valueOf(R.id.org_lb_current_uid_update));
        lbm.registerReceiver(new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if(Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceive login action");
                }
                UserCacheManager.this.clear();
            }
        }, intentFilter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        mUserLruCache.evictAll();
    }

    /**
     * Null or empty input returns the shared immutable empty list, so callers must not add to it.
     * Uncached uids are skipped, so the result can be shorter than the input.
     */
    public List<UserInfo> getUserInfo(List<Long> uids) {
        List<UserInfo> users = Collections.emptyList();
        if(uids != null && uids.size() > 0) {
            users = new ArrayList<UserInfo>(uids.size());
            for(Long uid:uids) {
                UserInfo userInfo = getUserInfo(uid);
                if(userInfo != null) {
                    users.add(userInfo);
                }
            }
        }
        return users;
    }

    public UserInfo getUserInfo(long uid) {
        // A hit also marks the entry as recently used, which protects it from the next eviction.
        return mUserLruCache.get(uid);
    }

    public void remove(List<Long> uids){
        if(uids != null && uids.size() > 0) {
            for(Long uid:uids) {
                remove(uid);
            }
        }
    }

    public void remove(long uid){
        mUserLruCache.remove(uid);
    }

    public void update(UserInfo userInfo) {
        if(userInfo != null) {
            // Keyed by getUid; a newer object for the same uid replaces the cached one.
            mUserLruCache.put(userInfo.getUid(), userInfo);
        }
    }

    public void update(List<UserInfo> userInfos) {
        if(userInfos != null && userInfos.size() > 0) {
            for(UserInfo userInfo:userInfos) {
                update(userInfo);
            }
        }
    }
}
