package com.nd.social3.org;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 通讯录服务
 */
public interface IOrgManager {

    /**
     * 查询用户信息：先读缓存，再读本地库，最后请求服务端
     *
     * @param uid 用户id
     * @return 用户信息，找不到时为 null
     */
    @WorkerThread
    UserInfo getUserInfo(long uid) throws OrgException, DaoException;
}
