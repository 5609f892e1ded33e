/*
 * Reads the org tree from the org service: child orgs and nodes, users within a node, searches,
 * ancestors and lookups by id. Each call is tuned by an otherParams map, and list calls are paged
 * by offset and limit where those are parameters. Every service call declares NdUcSdkException;
 * only getAvatarUrl does not.
 */
package com.nd.uc.account.interfaces;

import android.util.Pair;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.List;
import java.util.Map;

/**
 * The org service: the org tree, its nodes and users.
 */
public interface IOrgManager {

    /**
     * The Public variants take the same arguments as these. getChildNodePublicInfos returns a
     * wildcard list, so callers can read Nodes from it but not add to it.
     */
    List<Org> getChildOrgInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<Org> getChildOrgPublicInfos(long orgId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<Node> getChildNodeInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<? extends Node> getChildNodePublicInfos(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<User> getUserInfosWithinNode(long orgId, long nodeId, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<User> searchUserWithinInst(String key, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    /**
     * Pair.first holds the matching orgs and Pair.second the nodes, the same shape that
     * getOrgInfosAndNodeInfos uses.
     */
    Pair<List<Org>, List<Node>> searchNodeWithinInst(String key, int offset, int limit, Map<String, Object> otherParams) throws NdUcSdkException;

    List<Org> searchOrgWithinInst(String key, String orgCode, Map<String, Object> otherParams) throws NdUcSdkException;

    /**
     * Nested: the outer list holds several lists of orgs.
     */
    List<List<Org>> getAncestorOrgInfos(long orgId, Map<String, Object> otherParams) throws NdUcSdkException;

    List<Node> getAncestorNodeInfosWithinOrg(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException;

    Node getNodeInfo(long orgId, long nodeId, Map<String, Object> otherParams) throws NdUcSdkException;

    Org getOrgInfo(long orgId, Map<String, Object> otherParams) throws NdUcSdkException;

    User getUserInfo(long uid, Map<String, Object> otherParams) throws NdUcSdkException;

    List<User> getUserInfos(List<Long> uids, Map<String, Object> otherParams) throws NdUcSdkException;

    List<Org> getOrgInfos(List<Long> orgIds, Map<String, Object> otherParams) throws NdUcSdkException;

    /** The ids taken as orgs where the service knows them as orgs, else as nodes. */
    Pair<List<Org>, List<Node>> getOrgInfosAndNodeInfos(List<Long> ids, Map<String, Object> otherParams) throws NdUcSdkException;

    String getAvatarUrl(long uid, int size);
}
