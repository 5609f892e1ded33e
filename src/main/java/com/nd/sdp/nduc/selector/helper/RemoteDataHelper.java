/*
 * Wraps calls to the NdUc org and authentication managers in RxJava 1 Observables built with
 * fromCallable. Each remote request therefore runs only when subscribed, on whatever scheduler the
 * caller chooses, and SDK exceptions arrive through onError. Child org, node and user listings
 * hand a per-page request to CommonUtil.getAllPages and emit the list it returns. Searches fetch a
 * single page through the given offset and limit, along with org id and path parameters. Composite
 * lookups chain these: the current org comes from the current user's info via flatMap, and an org
 * path string is built by mapping the ancestor list. Several methods emit null rather than an
 * empty result when their input is empty or the SDK returns nothing.
 */
package com.nd.sdp.nduc.selector.helper;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.sdp.nduc.base.util.CommonUtil;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * 远程数据加载助手类
 */

public class RemoteDataHelper {
    /**
     * Emits the child orgs of orgId. The anonymous request forwards each offset/limit pair from
     * CommonUtil.getAllPages to the SDK, and subscribers receive the list that getAllPages
     * returns.
     */
    public static Observable<List<Org>> getChildOrgInfos(final long orgId) {
        return Observable.fromCallable(new Callable<List<Org>>() {
            @Override
            public List<Org> call() throws Exception {
                return CommonUtil.getAllPages(new CommonUtil.OnePageRequest<Org>() {
                    @Override
                    public List<Org> request(int offset, int limit) throws NdUcSdkException {
                        return NdUc.getIOrgManager().getChildOrgInfos(orgId, offset, limit, null);
                    }
                });
            }
        });
    }

    /**
     * Same paging as getChildOrgInfos, but it goes through the SDK's public-info variant of the
     * child org query.
     */
    public static Observable<List<Org>> getPublicChildOrgInfos(final long orgId) {
        return Observable.fromCallable(new Callable<List<Org>>() {
            @Override
            public List<Org> call() throws Exception {
                return CommonUtil.getAllPages(new CommonUtil.OnePageRequest<Org>() {
                    @Override
                    public List<Org> request(int offset, int limit) throws NdUcSdkException {
                        return NdUc.getIOrgManager().getChildOrgPublicInfos(orgId, offset, limit, null);
                    }
                });
            }
        });
    }

    /**
     * Children of nodeId inside orgId, fetched page by page like the org listings.
     */
    public static Observable<List<Node>> getChildNodeInfos(final long orgId, final long nodeId) {
        return Observable.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                return CommonUtil.getAllPages(new CommonUtil.OnePageRequest<Node>() {
                    @Override
                    public List<Node> request(int offset, int limit) throws NdUcSdkException {
                        return NdUc.getIOrgManager().getChildNodeInfos(orgId, nodeId, offset, limit, null);
                    }
                });
            }
        });
    }

    public static Observable<List<Node>> getChildPublicNodeInfos(final long orgId, final long nodeId) {
        return Observable.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                return CommonUtil.getAllPages(new CommonUtil.OnePageRequest<Node>() {
                    @Override
                    public List<Node> request(int offset, int limit) throws NdUcSdkException {
                        // The SDK returns List<? extends Node>, which cannot be returned as
                        // List<Node> directly, so each page is copied into a fresh list. An empty
                        // page yields an empty list here.
                        List<Node> result = new ArrayList<>();
                        List<? extends Node> nodes = NdUc.getIOrgManager().getChildNodePublicInfos(orgId, nodeId, offset,
                                limit, null);
                        if (!CollectionUtils.isEmpty(nodes)) {
                            result.addAll(nodes);
                        }
                        return result;
                    }
                });
            }
        });
    }

    /**
     * 获取部门/造型下用户信息
     */
    public static Observable<List<User>> getUserInfos(final long orgId, final long nodeId) {
        // Users within the given node of orgId, gathered through the same all-pages request as the
        // child listings.
        return Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                return CommonUtil.getAllPages(new CommonUtil.OnePageRequest<User>() {
                    @Override
                    public List<User> request(int offset, int limit) throws NdUcSdkException {
                        return NdUc.getIOrgManager().getUserInfosWithinNode(orgId, nodeId, offset, limit, null);
                    }
                });
            }
        });
    }

    /**
     * 根据关键字搜索关键字用户列表
     */
    public static Observable<List<User>> searchUserWithinInst(final String key, final int offset, final int limit, final long
            orgId, final String idPath) {
        return Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                // An empty key skips the SDK and emits an empty list. Otherwise only the one page
                // described by offset and limit is requested, scoped by orgId and idPath.
                return TextUtils.isEmpty(key) ? new ArrayList<User>() : NdUc.getIOrgManager().searchUserWithinInst(
                        key, offset
                        , limit, OtherParamsBuilder.create().withOrgId(orgId).withOrgPath(idPath).build());
            }
        });
    }

    /**
     * 根据关键字搜索组织和造型
     */
    public static Observable<Pair<List<Org>, List<Node>>> searchOrgAndNodeWithinInst(final String key, final int offset,
                                                                                     final int limit, final long
            orgId, final String idPath) {
        return Observable.fromCallable(new Callable<Pair<List<Org>, List<Node>>>() {
            @Override
            public Pair<List<Org>, List<Node>> call() throws Exception {
                // Unlike the user search, an empty key emits null here, so subscribers must handle
                // a null pair. The SDK call returns orgs and nodes together.
                return TextUtils.isEmpty(key) ? null : NdUc.getIOrgManager().searchNodeWithinInst(key, offset
                        , limit, OtherParamsBuilder.create().withOrgId(orgId).withOrgPath(idPath).build());
            }
        });
    }

    /**
     * 模糊搜索组织
     */
    public static Observable<List<Org>> searchOrgWithinInst(final String key, final int offset, final int limit,
                                                            final long
            orgId, final String idPath) {
        return Observable.fromCallable(new Callable<List<Org>>() {
            @Override
            public List<Org> call() throws Exception {
                // Here offset and limit travel inside the params builder rather than as positional
                // arguments, and an empty key emits null.
                return TextUtils.isEmpty(key) ? null : NdUc.getIOrgManager().searchOrgWithinInst(key, "",
                        OtherParamsBuilder.create().withOffset(offset).withLimit(limit).withOrgId(orgId).withOrgPath
                                (idPath).build());
            }
        });
    }

    /**
     * 获取指定组织的祖先组织，取返回结果中的第一条
     */
    public static Observable<List<Org>> getAncestorOrgInfos(final long orgId) {
        return Observable.fromCallable(new Callable<List<Org>>() {
            @Override
            public List<Org> call() throws Exception {
                // The SDK returns a list of ancestor chains. Only the first chain is emitted, and
                // null is emitted when there is none.
                List<List<Org>> listParents = NdUc.getIOrgManager().getAncestorOrgInfos(orgId, null);
                return !CollectionUtils.isEmpty(listParents) ? listParents.get(0) : null;
            }
        });
    }

    /**
     * 获取组织下某一造型的祖先造型
     */
    public static Observable<List<Node>> getAncestorNodeInfosWithinOrg(final long orgId, final long nodeId) {
        return Observable.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                // Ancestor nodes of nodeId within orgId, emitted exactly as the SDK returns them.
                return NdUc.getIOrgManager().getAncestorNodeInfosWithinOrg(orgId, nodeId, null);
            }
        });
    }

    public static Observable<Node> getNodeInfo(final long orgId, final long nodeId){
        return Observable.fromCallable(new Callable<Node>() {
            @Override
            public Node call() throws Exception {
                // Single-node lookup with no extra parameters; the SDK result, or its exception,
                // is forwarded unchanged.
                return NdUc.getIOrgManager().getNodeInfo(orgId, nodeId, null);
            }
        });
    }

    public static Observable<Org> getOrgInfo(final long orgId){
        return Observable.fromCallable(new Callable<Org>() {
            @Override
            public Org call() throws Exception {
                // Sets the relation flag in the params builder, as getOrgsObservable also does.
                return NdUc.getIOrgManager().getOrgInfo(orgId,
                        OtherParamsBuilder.create().withRelation(true).build());
            }
        });
    }

    public static Observable<Org> getCurrentOrgInfo() {
        // Runs two steps in sequence: the current user info is fetched first, and its org id
        // drives a second getOrgInfo request. If there is no org user, the
        // IllegalArgumentException from getOrgCurrentUserInfoObservable ends the stream with
        // onError before any org lookup.
        return getOrgCurrentUserInfoObservable().flatMap(new Func1<CurrentUserInfo, Observable<Org>>() {
            @Override
            public Observable<Org> call(CurrentUserInfo currentUserInfo) {
                return currentUserInfo == null ? null : getOrgInfo(currentUserInfo.getOrgId());
            }
        });
    }

    /**
     * 根据组织Id查询组织路径
     */
    public static Observable<String> getOrgPathObservable(long orgId) {
        // Joins the ancestor org names with '/' in the order they are emitted. For ancestors named
        // A then B, the builder holds A/B/, and the trailing slash is deleted to give A/B. An
        // empty list maps to an empty string.
        return getAncestorOrgInfos(orgId).map(new Func1<List<Org>, String>() {
            @Override
            public String call(List<Org> orgs) {
                if (CollectionUtils.isEmpty(orgs)) {
                    return "";
                }
                StringBuilder path = new StringBuilder();
                for (Org org : orgs) {
                    path.append(org.getOrgName()).append("/");
                }
                if (path.length() > 0) {
                    path.deleteCharAt(path.length() - 1);
                }
                return path.toString();
            }
        });
    }

    /**
     * 根据id查询用户列表
     */
    public static Observable<List<User>> getUsersObservable(final List<Long> ids) {
        return Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                // An empty id list emits null without calling the SDK.
                return !CollectionUtils.isEmpty(ids) ? NdUc.getIOrgManager().getUserInfos(ids, null) : null;
            }
        });
    }

    /**
     * 根据id查询组织列表
     */
    public static Observable<List<Org>> getOrgsObservable(final List<Long> ids) {
        return Observable.fromCallable(new Callable<List<Org>>() {
            @Override
            public List<Org> call() throws Exception {
                // Same empty-input rule as getUsersObservable, with the relation flag set as in
                // getOrgInfo.
                return CollectionUtils.isEmpty(ids) ? null : NdUc.getIOrgManager().getOrgInfos(ids,
                        OtherParamsBuilder.create().withRelation(true).build());
            }
        });
    }

    /**
     * Deferred wrapper around getOrgAndNodes. Code already on a background thread can call
     * getOrgAndNodes directly, which throws NdUcSdkException instead of signalling onError.
     */
    public static Observable<Pair<List<Org>, List<Node>>> getOrgAndNodesObservable(final List<Long> ids) {
        return Observable.fromCallable(new Callable<Pair<List<Org>, List<Node>>>() {
            @Override
            public Pair<List<Org>, List<Node>> call() throws Exception {
                return getOrgAndNodes(ids);
            }
        });
    }

    public static Pair<List<Org>, List<Node>> getOrgAndNodes(final List<Long> ids) throws NdUcSdkException {
        // Returns null for an empty id list; otherwise a single SDK call resolves the ids into
        // orgs and nodes together.
        return !CollectionUtils.isEmpty(ids) ? NdUc.getIOrgManager().getOrgInfosAndNodeInfos(ids, null) : null;
    }

    public static Observable<CurrentUserInfo> getOrgCurrentUserInfoObservable() {
        return Observable.fromCallable(new Callable<CurrentUserInfo>() {
            @Override
            public CurrentUserInfo call() throws Exception {
                // A missing org user becomes an IllegalArgumentException, so subscribers see
                // onError rather than a null emission.
                ICurrentUser orgCurrentUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgCurrentUser == null) {
                    throw new IllegalArgumentException("参数异常！");
                }
                return orgCurrentUser.getCurrentUserInfo();
            }
        });
    }


}
