/*
 * Hands out the per-user node and user database helpers from one process-wide object, so callers
 * never pass a context or uid themselves. Each static getter first resolves the lazily built
 * singleton, then returns its cached helper, rebuilding that helper whenever the uid reported by
 * the component differs from the uid the helper was opened with.
 */
package com.nd.social3.org.internal.data;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

import java.sql.SQLException;

/**
 * 避免DB Op的多参数创建，从统一接口获取
 */
public class DaoManager {
    private final OrgCmp mOrgCmp = OrgDagger.instance.getOrgCmp();

    private static final Object UNINITIALIZED = new Object();
    /**
     * A private sentinel, not null, marks the not-yet-built state, and the double check in
     * instance() compares against it.
     */
    private static Object sInstance = UNINITIALIZED;

    private DbOpNode mDbOpNode;
    private DbOpUser mDbOpUser;

    private DaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static DaoManager instance() {
        Object inst = sInstance;
        if (inst == UNINITIALIZED) {
            // The second read under the lock stops two threads that both saw the sentinel from
            // each building an instance.
            synchronized (OrgDbHelper.class) {
                inst = sInstance;
                if (inst == UNINITIALIZED) {
                    sInstance = inst = new DaoManager();
                }
            }
        }
        return (DaoManager) inst;
    }

    public static DbOpNode getNodeDb() throws SQLException {
        return instance().getNodeDbInternal();
    }

    public static DbOpUser getUserDb() throws SQLException {
        return instance().getUserDbInternal();
    }

    private DbOpNode getNodeDbInternal() throws SQLException {
        if (mDbOpNode == null) {
            mDbOpNode = new DbOpNode(mOrgCmp.appContext(), mOrgCmp.getCurrentUid());
        } else if (mDbOpNode.getCurrentUid() != mOrgCmp.getCurrentUid()) {
            mDbOpNode = new DbOpNode(mOrgCmp.appContext(), mOrgCmp.getCurrentUid());
        }
        return mDbOpNode;
    }

    private DbOpUser getUserDbInternal() throws SQLException {
        if (mDbOpUser == null) {
            mDbOpUser = new DbOpUser(mOrgCmp.appContext(), mOrgCmp.getCurrentUid());
        } else if (mDbOpUser.getCurrentUid() != mOrgCmp.getCurrentUid()) {
            mDbOpUser = new DbOpUser(mOrgCmp.appContext(), mOrgCmp.getCurrentUid());
        }

        return mDbOpUser;
    }


}
