package com.nd.social3.org;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 通讯录基本服务
 */

public interface IOrgBaseManager {
    /**
     * Paged lookup of the users under a node. offset and limit select the page.
     */
    @WorkerThread
    List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException;

    @WorkerThread
    List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException;

    /**
     * 查询用户信息
     *
     *
     * @param optionalNodeId   可选的部门id
     * @param uid 用户id
     * @return 用户信息
     * @throws OrgException
     * @throws DaoException
     */
    @WorkerThread
    UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException;

    /**
     * 批量查询用户信息
     * @param uids 用户id
     * @return 用户信息
     * @throws OrgException
     * @throws DaoException
     */
    @WorkerThread
    List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException;

    /**
     * 查询部门下用户数
     * @param nodeId 部门id
     * @return 用户数
     */
    @WorkerThread
    long getUserInfoCount(long nodeId) throws OrgException, DaoException;

    /**
     * 查询部门信息
     * @param nodeId 部门id
     * @return 部门信息
     * @throws OrgException
     * @throws DaoException
     */
    @WorkerThread
    NodeInfo getNode(long nodeId) throws OrgException, DaoException;

    /**
     * 查询部门的所有父级部门id
     * @param nodeId 部门id
     * @return 父级部门id 列表
     * @throws OrgException
     * @throws DaoException
     */
    @WorkerThread
    List<Long> getParentNodes(long nodeId) throws OrgException, DaoException;

}
