/*
 * Decides whether a background organisation sync may start, builds the shared SyncParam for it,
 * and converts HTTP beans into database beans. getParam first checks, in order of cost, that the
 * app is migrated, the battery is charging or above half, the network is up and the current user
 * has only one parent node. Only then does it make the remote calls for the auth data, root
 * company node and service time. The two from*Info methods copy a bean into its database form by
 * writing it to JSON and reading that back into the target class.
 */
package com.nd.social3.org.internal.sync;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.support.annotation.Nullable;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.AuthInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.ServiceTime;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DaoManager;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.data.DbOpNode;
import com.nd.social3.org.internal.data.DbOpUser;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.utils.InterfaceExtKt;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SyncUtil {

    private static final String TAG = "SyncUtil";

    private SyncUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null either when a sync condition fails or when any step throws; the exception is
     * only logged as a warning. Callers must check for null before starting tasks.
     */
    @Nullable
    static SyncParam getParam() {
        if (!isSyncConditionAvailable()) {
            return null;
        }
        final OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        final ILog iLog = orgCmp.getILog();
        final HttpDao httpDao = orgCmp.getHttpDao();
        SyncParam result = null;
        try {
            // The pool runs 4 core threads with an unbounded queue, so extra tasks wait instead of
            // being rejected.
            ThreadPoolExecutor threadPool = new ThreadPoolExecutor(4, 4, 60L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

            final long currentUid = orgCmp.getCurrentUid();
            AuthInfo authInfo = httpDao.getAuthInfo();
            // The current uid is fetched first because the root company lookup starts from that
            // user's node.
            final long rootNodeId = getOrgId(httpDao, currentUid);
            NodeInfo nodeInfo = httpDao.getNode(rootNodeId);

            ServiceTime serviceTime = httpDao.getServiceTime();
            DbOpNode dbOpNode = DaoManager.getNodeDb();
            DbOpUser dbOpUser = DaoManager.getUserDb();
            long startSyncFixTime = orgCmp.getFixedTime();
            result = new SyncParam(orgCmp.appContext(), authInfo, nodeInfo, serviceTime, dbOpNode, dbOpUser,
                    currentUid, startSyncFixTime, threadPool);
        } catch (Exception e) {
            iLog.w(TAG, "getParam", e);
        }
        return result;
    }

    // 从用户所在节点向上查找第一个公司节点，找不到时返回-1
    private static long getOrgId(HttpDao httpDao, long currentUid) throws DaoException {
        final UserInfo userinfo = httpDao.getUserInfo(0, currentUid);
        final List<? extends NodeItem> nodeItems = userinfo.getNodeItems();
        // Only the user's first node item is used as the starting point.
        long nodeId = nodeItems.get(0).getNodeId();
        NodeInfo node = httpDao.getNode(nodeId);
        if (InterfaceExtKt.isOrg(node)) {
            return nodeId;
        }
        List<Long> parentNodes = httpDao.getParentNodes(nodeId);
        long retId = -1;
        // The parent list is scanned from its last entry back to its first, and the first company
        // node met in that order is returned.
        for (int i = parentNodes.size() - 1 ; i >= 0; i--) {
            final Long parentNodeId = parentNodes.get(i);
            NodeInfo parent = httpDao.getNode(parentNodeId);
            if (InterfaceExtKt.isOrg(parent)) {
                retId = parent.getNodeId();
                break;
            }
        }
        return retId;
    }

    private static boolean isSyncConditionAvailable() {
        final OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        Context appContext = orgCmp.appContext();
        ILog ilog = orgCmp.getILog();
        // && short-circuits, so the isOnlyParent network request runs only after the cheap local
        // checks pass. Example: at 40% battery without charging, 0.4 is not above 0.5, so nothing
        // further is checked.
        return orgCmp.isAppMigrated()
                && (isBatteryCharging(appContext, ilog) || (getBatteryPct(appContext, ilog) > 0.5f))
                && isNetworkConnected(appContext, ilog)
                && isOnlyParent(orgCmp.getHttpDao(), orgCmp.getCurrentUid(), ilog);
    }

    private static boolean isOnlyParent(HttpDao httpDao, long currentUid, ILog ilog) {
        UserInfo userinfo = null;
        try {
            // A DaoException leaves userinfo null, which makes the check false and blocks the
            // sync.
            userinfo = httpDao.getUserInfo(0, currentUid);
            ilog.d(TAG, "isOnlyParent(), userInfo=[" + userinfo.toString() + "]");
        } catch (DaoException e) {
            e.printStackTrace();
            ilog.w(TAG, e);
        }
        boolean onlyParent = userinfo != null && InterfaceExtKt.onlyOneParent(userinfo);
        ilog.d(TAG, "isOnlyParent=[" + onlyParent + "]");
        return onlyParent;
    }

    private static boolean isNetworkConnected(Context context, ILog ilog) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        ilog.d(TAG, "isConnected=[" + isConnected +"]");
        return isConnected;
    }

    private static float getBatteryPct(Context context, ILog ilog) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver, registerReceiver registers nothing and returns the latest sticky
        // battery broadcast, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        float retPct = 0f;
        if (batteryStatus == null) {
            ilog.d(TAG, "batteryStatus is Null, return 0f.");
        } else {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Example: level 80 with scale 100 gives 0.8.
            retPct = level / (float)scale;
            ilog.d(TAG, "batteryPct=[" + retPct + "]");
        }
        return retPct;
    }

    private static boolean isBatteryCharging(Context context, ILog ilog) {
        // Get the battery intent
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        boolean retFlag = false;
        if (batteryStatus == null) {
            ilog.d(TAG, "batteryStatus is Null, return=[false]");
        } else {
            // Are we charging / charged?
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so a phone left on the charger at 100% still
            // passes.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            retFlag = isCharging;
            ilog.d(TAG, "isCharging=[" + isCharging + "]");
        }
        return retFlag;
    }

    @Nullable
    static DbBeanNodeInfo fromNodeInfo(NodeInfo info) {
        DbBeanNodeInfo ret = null;
        // Only NodeInfoInternal instances are converted; any other type, or an IOException during
        // the JSON round trip, gives null.
        if (info instanceof NodeInfoInternal) {
            String json = null;
            //json obj
            try {
                json = Util.obj2json(info);
                //dbBean
                ret = Util.json2pojo(json, DbBeanNodeInfo.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Nullable
    static DbBeanUserInfo fromUserInfo(@Nullable UserInfo userinfo, long updateTime) {
        DbBeanUserInfo ret = null;
        if (userinfo instanceof UserInfoInternal) {
            String json = null;
            //json obj
            try {
                // The JSON round trip carries over only the fields whose names match between the
                // two bean classes.
                json = Util.obj2json(userinfo);
                //dbBean
                ret = Util.json2pojo(json, DbBeanUserInfo.class);
                // The caller's time is stamped on every row. The users task passes the sync start
                // time.
                ret.setUpdateTime(updateTime);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
