/*
 * An OrgDbDao that answers every shown query without touching storage: lists, single lookups and
 * parent lists come back as null, and the user count as 0. One shared instance is created on first
 * request.
 */
package com.nd.social3.org.internal.data;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

public class OrgDbDaoUnavailable extends OrgDbDao {

    private static OrgDbDaoUnavailable sOrgDbDaoUnavailable = null;

    /**
     * The lock with a second null check keeps racing threads from creating more than one instance.
     */
    public static OrgDbDao instance() {
        if (null == sOrgDbDaoUnavailable) {
            synchronized (OrgDbDaoUnavailable.class) {
                if (null == sOrgDbDaoUnavailable) {
                    sOrgDbDaoUnavailable = new OrgDbDaoUnavailable();
                }
            }
        }
        return sOrgDbDaoUnavailable;
    }

    private OrgDbDaoUnavailable() {
        super(0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public List<UserInfo> getUserInfos(long nid, int offset, int count) throws OrgException, DaoException {
        // Callers get null, not an empty list, so they must check before iterating.
        return null;
    }

    @Override
    @Nullable
    public List<NodeInfo> getChildNodes(long nid, int offset, int count) throws OrgException, DaoException {
        return null;
    }

    @Override
    @Nullable
    public UserInfo getUserInfo(long nid, long uid) throws OrgException, DaoException {
        return null;
    }

    @Override
    @Nullable
    public List<UserInfo> getUserInfos(List<Long> uidList) throws OrgException, DaoException {
        return null;
    }

    @Override
    public long getUserInfoCount(long nid) throws OrgException, DaoException {
        // Reports zero users, consistent with the null page returned for any node.
        return 0;
    }

    @Override
    @Nullable
    public NodeInfo getNode(long nid) throws OrgException, DaoException {
        return null;
    }

    @Override
    @Nullable
    public List<Long> getParentNodes(long nid) throws OrgException, DaoException {
        return null;
    }

}
