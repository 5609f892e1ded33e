/*
 * Keeps up to 200 NodeInfo objects in memory, keyed by node id, in one process-wide instance.
 * getInstance creates it lazily with double-checked locking on a volatile field. The constructor
 * registers a local broadcast receiver that empties the cache whenever the current-user-id update
 * action arrives. Lookups only read the cache; callers fill it through update and drop entries
 * through remove.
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
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.util.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门信息的缓存管理
 */
public class NodeCacheManager {
    private static final String TAG = "NodeCacheManager";

    private LruCache<Long, NodeInfo> mNodeLruCache;

    public static NodeCacheManager getInstance(Context context) {
        if(sInstance == null) {
            synchronized (UserCacheManager.class) {
                if(sInstance == null) {
                    sInstance = new NodeCacheManager(context);
                }
            }
        }
        return sInstance;
    }

    private static volatile NodeCacheManager sInstance;
    /**
     * Counts entries, since the LruCache size of each entry defaults to 1; putting a 201st id
     * evicts the least recently used entry.
     */
    private static final int MAX_SIZE = 200;

    private NodeCacheManager(Context context) {
        mNodeLruCache = new LruCache<Long, NodeInfo>(MAX_SIZE);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // 监听用户登录事件
        IntentFilter intentFilter = new IntentFilter();
        // The action is the decimal text of the resource id, so senders must build the action
        // string the same way.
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
                NodeCacheManager.this.clear();
            }
        }, intentFilter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        mNodeLruCache.evictAll();
    }

    /**
     * Null or empty input returns null rather than a list. Ids missing from the cache are skipped,
     * so the result can be shorter than the input and holds no nulls.
     */
    public List<NodeInfo> getNodeInfo(List<Long> nodeIds) {
        List<NodeInfo> users = null;
        if(nodeIds != null && nodeIds.size() > 0) {
            users = new ArrayList<NodeInfo>(nodeIds.size());
            for(Long id:nodeIds) {
                NodeInfo nodeInfo = getNodeInfo(id);
                if(nodeInfo != null) {
                    users.add(nodeInfo);
                }
            }
        }
        return users;
    }

    public NodeInfo getNodeInfo(Long uid) {
        return mNodeLruCache.get(uid);
    }

    public void remove(List<Long> nodeIds){
        if(nodeIds != null && nodeIds.size() > 0) {
            for(Long id:nodeIds) {
                remove(id);
            }
        }
    }

    public void remove(long nodeId){
        mNodeLruCache.remove(nodeId);
    }

    public void update(NodeInfo nodeInfo) {
        if(nodeInfo != null) {
            // A put under an existing node id replaces the older entry.
            mNodeLruCache.put(nodeInfo.getNodeId(), nodeInfo);
        }
    }

    public void update(List<NodeInfo> nodeInfos) {
        if(nodeInfos != null && nodeInfos.size() > 0) {
            for(NodeInfo userInfo:nodeInfos) {
                update(userInfo);
            }
        }
    }
}
