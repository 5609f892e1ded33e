/*
 * Builds RxJava observables that load org, node and user data, either remotely through
 * RemoteDataHelper or from stored selection history through LocalDataHelper, and turn the results
 * into ItemTree lists with converters the caller passes in. Where several sources are needed they
 * are zipped, so a converter runs once per set of matching emissions and its parameter order
 * follows the zip order. The checked history methods read stored ids, reload the records remotely
 * and filter them against the SelectorConfig root org id and its org-under-org flag. In several
 * empty cases a null list is emitted, so converters have to accept null.
 */
package com.nd.sdp.nduc.selector.helper;

import android.util.Pair;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.SelectorConst.HistoryDataType;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.OrgRelation;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * 加载数据公共函数
 */

public class LoadDataHelper {
    public LoadDataHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获取根Org下的组织数据
     *
     * @param orgFunc1 转换函数
     *
     * @return 根下的组织数据
     */
    public static Observable<List<ItemTree>> getChildrenUnderRootWithInst(Func1<List<Org>, List<ItemTree>> orgFunc1) {
        // Child orgs are requested with org id 0, and each list the remote observable emits is
        // passed through orgFunc1, so the converter decides how orgs become ItemTree entries.
        Observable<List<Org>> rootObservable = RemoteDataHelper.getChildOrgInfos(0);
        return rootObservable.map(orgFunc1);
    }

    /**
     * 获取组织下的公共组织数据
     *
     * @param orgId    orgId
     * @param orgFunc1 转换函数
     *
     * @return 公共组织数据
     */
    public static Observable<List<ItemTree>> getChildrenPublicOrgOnly(long orgId, Func1<List<Org>, List<ItemTree>> orgFunc1) {
        // Unlike getChildrenUnderRootWithInst, this asks only for the public child orgs of the
        // given org; conversion is again left to orgFunc1.
        Observable<List<Org>> rootObservable = RemoteDataHelper.getPublicChildOrgInfos(orgId);
        return rootObservable.map(orgFunc1);
    }

    /**
     * 获取根公共组织数据
     *
     * @param orgId    orgId
     * @param nodeId   nodeId
     * @param nodeFunc1 转换函数
     *
     * @return 组织下挂的公共组织数据
     */
    public static Observable<List<ItemTree>> getChildrenUnderPublicNode(long orgId, long nodeId, Func1<List<Node>, List<ItemTree>> nodeFunc1) {
        // Public child nodes of nodeId inside orgId are fetched and mapped as they arrive; no
        // users are loaded here.
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildPublicNodeInfos(orgId, nodeId);
        return nodeObservable.map(nodeFunc1);
    }

    /**
     * Zip waits until both the org and its path string have emitted and then calls func2 once per
     * pair. It emits as many results as the shorter source and fails if either source fails.
     */
    public static Observable<ItemTree> getRootOrgData(long orgId, Func2<Org, String, ItemTree> func2) {
        Observable<Org> rootObservable = RemoteDataHelper.getOrgInfo(orgId);
        Observable<String> pathObservable = RemoteDataHelper.getOrgPathObservable(orgId);
        return Observable.zip(rootObservable, pathObservable, func2);
    }

    /**
     * 获取节点下所有数据，组织数据是通过挂接到此组织的公共节点获取
     *
     * @param orgId    orgId
     * @param nodeId   nodeId
     * @param nodeFunc2 转换函数
     *
     * @return 此节点下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderNode(long orgId, long nodeId, Func2<List<Node>, List<User>, List<ItemTree>> nodeFunc2) {
        // Nodes and users under the same node come from two separate remote observables. Zip hands
        // nodeFunc2 the node list and the user list of the same position together, so the
        // converter sees one emission from each.
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildNodeInfos(orgId, nodeId);
        Observable<List<User>> userObservable = RemoteDataHelper.getUserInfos(orgId, nodeId);
        return Observable.zip(nodeObservable, userObservable, nodeFunc2);
    }

    /**
     * 获取节点下所有数据(不包含组织到)，组织数据是通过挂接到此组织的公共节点获取
     *
     * @param orgId   orgId
     * @param nodeId  nodeId
     * @param nodeFunc1 转换函数
     *
     * @return 此节点下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderNode(long orgId, long nodeId, Func1<List<Node>, List<ItemTree>> nodeFunc1) {
        // Same node request as the overload above, but users are not fetched, so only child nodes
        // reach nodeFunc1.
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildNodeInfos(orgId, nodeId);
        return nodeObservable.map(nodeFunc1);
    }

    /**
     * 获取某一组织下数据(3件套)
     *
     * @param orgId    orgId
     * @param orgFunc3 转换函数
     *
     * @return 此组织下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderOrg(long orgId, Func3<List<Org>, List<Node>, List<User>, List<ItemTree>> orgFunc3) {
        // Three requests are made: child orgs of orgId, and nodes and users with node id 0 rather
        // than a caller's node id. The results are zipped in the order orgs, nodes, users, which
        // is the parameter order orgFunc3 must follow.
        Observable<List<Org>> orgObservable = RemoteDataHelper.getChildOrgInfos(orgId);
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildNodeInfos(orgId, 0);
        Observable<List<User>> userObservable = RemoteDataHelper.getUserInfos(orgId, 0);
        return Observable.zip(orgObservable, nodeObservable, userObservable, orgFunc3);
    }

    /**
     * 获取某一组织下数据(2件套)
     *
     * @param orgId    orgId
     * @param orgFunc2 转换函数
     *
     * @return 此组织下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderOrg(long orgId, Func2<List<Org>, List<Node>, List<ItemTree>> orgFunc2) {
        // Same as the three-part overload without the user request; orgFunc2 receives child orgs
        // first and nodes second.
        Observable<List<Org>> orgObservable = RemoteDataHelper.getChildOrgInfos(orgId);
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildNodeInfos(orgId, 0);
        return Observable.zip(orgObservable, nodeObservable, orgFunc2);
    }

    /**
     * 获取某个组织下所有公共组织数据，Node为公共 Node
     *
     * @param orgId    orgId
     * @param orgFunc2 转换函数
     *
     * @return 组织下的组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenPublicOrg(long orgId, Func2<List<Org>, List<Node>, List<ItemTree>> orgFunc2) {
        // Both sources here are the public variants, so orgFunc2 gets the public child orgs and
        // public nodes of orgId, in that order.
        Observable<List<Org>> orgObservable = RemoteDataHelper.getPublicChildOrgInfos(orgId);
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildPublicNodeInfos(orgId, 0);
        return Observable.zip(orgObservable, nodeObservable, orgFunc2);
    }

    /**
     * 获取某一组织下数据(1)
     *
     * @param orgId    orgId
     * @param orgFunc1 转换函数
     *
     * @return 此组织下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderOrg(long orgId, Func1<List<Org>, List<ItemTree>> orgFunc1) {
        // Only child orgs are fetched; no node or user request is made.
        Observable<List<Org>> orgObservable = RemoteDataHelper.getChildOrgInfos(orgId);
        return orgObservable.map(orgFunc1);
    }

    /**
     * 获取某一组织下不含Org的数据(Node含公共)
     *
     * @param orgId    orgId
     * @param orgFunc2 转换函数
     *
     * @return 此组织下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderOrgNotOrg(long orgId, Func2<List<Node>, List<User>, List<ItemTree>> orgFunc2) {
        // Child orgs are not fetched here. The node and user lists, both requested with node id 0,
        // are zipped and given to orgFunc2 in that order.
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildNodeInfos(orgId, 0);
        Observable<List<User>> userObservable = RemoteDataHelper.getUserInfos(orgId, 0);
        return Observable.zip(nodeObservable, userObservable, orgFunc2);
    }

    /**
     * 获取某一组织下不含Org的数据(Node含公共)
     *
     * @param orgId    orgId
     * @param orgFunc1 转换函数
     *
     * @return 此组织下的所有组织数据，包含实例
     */
    public static Observable<List<ItemTree>> getChildrenUnderOrgNotOrg(long orgId, Func1<List<Node>, List<ItemTree>> orgFunc1) {
        // Node-only variant; no user or org request is made.
        Observable<List<Node>> nodeObservable = RemoteDataHelper.getChildNodeInfos(orgId, 0);
        return nodeObservable.map(orgFunc1);
    }

    /**
     * 获取本地已选数据 实例数据
     *
     * @param userFunc1 转换函数
     *
     * @return 已选的实例数据
     */
    public static Observable<List<ItemTree>> getUserHistoryData(Func1<List<User>, List<ItemTree>> userFunc1) {
        // Reads stored selection history with no check against a selector config, and the type
        // constant picks which records are loaded. getUserHistoryItemTree is the checked version.
        Observable<List<User>> userHistoryListObservable = LocalDataHelper.getNodeHistoryDataObservable(HistoryDataType.USER);
        return userHistoryListObservable.map(userFunc1);
    }

    /**
     * 获取本地已选数据 节点数据
     *
     * @param nodeFunc1 转换函数
     *
     * @return 已选的节点数据
     */
    public static Observable<List<ItemTree>> getNodeHistoryData(Func1<List<Node>, List<ItemTree>> nodeFunc1) {
        Observable<List<Node>> nodeHistoryListObservable = LocalDataHelper.getNodeHistoryDataObservable(HistoryDataType.NODE);
        return nodeHistoryListObservable.map(nodeFunc1);
    }

    /**
     * 获取本地已选数据 组织数据
     *
     * @param nodeFunc1 转换函数
     *
     * @return 已选的组织数据
     */
    public static Observable<List<ItemTree>> getOrgHistoryData(Func1<List<Org>, List<ItemTree>> nodeFunc1) {
        Observable<List<Org>> orgHistoryListObservable = LocalDataHelper.getNodeHistoryDataObservable(HistoryDataType.ORG);
        return orgHistoryListObservable.map(nodeFunc1);
    }

    /**
     * 获取本地已选数据 节点和组织数据
     *
     * @param func2 转换函数
     *
     * @return 已选的组织和节点数据
     */
    public static Observable<List<ItemTree>> getOrgAndNodeHistoryData(Func2<List<Org>, List<Node>, List<ItemTree>> func2) {
        // The node observable is built first, but zip takes the org observable as its first
        // argument, so func2 receives orgs and then nodes, matching its parameter order.
        Observable<List<Node>> nodeHistoryListObservable = LocalDataHelper.getNodeHistoryDataObservable(HistoryDataType.NODE);
        Observable<List<Org>> orgHistoryListObservable = LocalDataHelper.getNodeHistoryDataObservable(HistoryDataType.ORG);
        return Observable.zip(orgHistoryListObservable, nodeHistoryListObservable, func2);
    }

    /**
     * 获取当前登陆用户的所在组织
     *
     * @param func1 转换函数
     *
     * @return 此组织信息
     */
    public static Observable<ItemTree> getCurrentOrgData(Func1<Org, ItemTree> func1) {
        // The org of the logged-in user is fetched remotely and converted with func1.
        Observable<Org> currentOrgObserve = RemoteDataHelper.getCurrentOrgInfo();
        return currentOrgObserve.map(func1);
    }

    /**
     * 获取本地历史数据 需校验合法性
     *
     * @param config 筛选条件
     *
     * @return 本地历史
     */
    public static Observable<List<ItemTree>> getOrgAndNodeHistoryItemTree(final SelectorConfig config,
                                                                          Func1<List<Org>, List<ItemTree>> orgTreeFunc1,
                                                                          Func1<List<Node>, List<ItemTree>> nodeTreeFunc1) {
        // Org history and node history are each loaded and filtered against config on their own;
        // zip then emits once both have produced their converted lists.
        Observable<List<ItemTree>> orgObservable = getOrgHistoryItemTree(config, orgTreeFunc1);
        Observable<List<ItemTree>> nodeObservable = getNodeHistoryItemTree(config, nodeTreeFunc1);
        return Observable.zip(orgObservable, nodeObservable, new Func2<List<ItemTree>, List<ItemTree>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<ItemTree> orgItemTree, List<ItemTree> nodeItemTree) {
                // Orgs are added before nodes. A null or empty list from either side is skipped,
                // so this combiner returns a new list that may be empty but is not null.
                List<ItemTree> localData = new ArrayList<>();
                if (!CollectionUtils.isEmpty(orgItemTree)) {
                    localData.addAll(orgItemTree);
                }

                if (!CollectionUtils.isEmpty(nodeItemTree)) {
                    localData.addAll(nodeItemTree);
                }

                return localData;
            }
        });
    }

    /**
     * 获取本地人员历史数据，确保合法性
     *
     * @param config 条件
     *
     * @return 本地人员数据
     */
    public static Observable<List<ItemTree>> getUserHistoryItemTree(final SelectorConfig config,
                                                                     Func1<List<User>, List<ItemTree>> userTreeFunc) {
        // Stored user ids are read locally, then flatMap replaces them with a remote user lookup
        // whose filtering depends on config. The list that comes out, which may be null, is passed
        // to userTreeFunc.
        Observable<List<User>> itemTreeObservable = LocalDataHelper.getHistoryDataIdsObservable(HistoryDataType.USER).flatMap(new Func1<List<Long>, Observable<List<User>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public Observable<List<User>> call(List<Long> ids) {
                // This is the default when no ids are stored: a single null list, which
                // userTreeFunc receives as it is.
                Observable<List<User>> userListObservable = Observable.just(null);
                // When ids are present, a positive root org id turns on filtering; otherwise the
                // looked-up users are returned unfiltered.
                if (!CollectionUtils.isEmpty(ids)) {
                    //第一层:组织
                    if (config.getRootOrgId() > 0) {
                        // When orgs under the root are shown, users outside the root org are kept
                        // if their org lies under it. When they are not shown, only users of the
                        // root org itself are kept.
                        boolean showOrgUnderOrg = config.isShowOrgUnderOrg();
                        if (showOrgUnderOrg) {
                            userListObservable = RemoteDataHelper.getUsersObservable(ids).flatMap(new Func1<List<User>, Observable<List<User>>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public Observable<List<User>> call(List<User> users) {
                                    Observable<List<User>> innerUserListObservable = null;
                                    if (CollectionUtils.isEmpty(users)) {
                                        return innerUserListObservable;
                                    }

                                    // Users are split by org. Those directly in the root org are
                                    // kept outright, and every other user's org id is queued for a
                                    // remote check, once per user, so ids can repeat. For example,
                                    // with root 10, users in orgs 10, 20 and 20 give one root user
                                    // and the queued ids 20 and 20.
                                    List<Long> havenotRootOrgList = new ArrayList<>();//非根url组织
                                    List<User> rootUserList = new ArrayList<>();//根组织下人员
                                    List<User> havenotRootUserList = new ArrayList<>();
                                    for (User user : users) {
                                        long orgId = user.getOrgId();
                                        if (orgId == config.getRootOrgId()) {
                                            rootUserList.add(user);
                                        } else {
                                            havenotRootUserList.add(user);
                                            havenotRootOrgList.add(orgId);
                                        }
                                    }

                                    // The queued orgs are fetched, and an org counts as under the
                                    // root when any of its relations has a node path containing
                                    // the root id as text. Orgs without relations are skipped.
                                    Observable<List<Long>> filterOrgIdList = RemoteDataHelper.getOrgsObservable(havenotRootOrgList).map(new Func1<List<Org>, List<Long>>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(ImAppFix.class);
                                            }
                                        }

                                        @Override
                                        public List<Long> call(List<Org> orgList) {
                                            List<Long> filterOrgIdList = new ArrayList<>();
                                            for (Org org : orgList) {
                                                List<? extends OrgRelation> orgRelationList = org.getOrgRelation();
                                                if (CollectionUtils.isEmpty(orgRelationList)) {
                                                    continue;
                                                }

                                                for (OrgRelation orgRelation : orgRelationList) {
                                                    // Break stops at the first matching relation, so an
                                                    // org id is added at most once.
                                                    if (orgRelation.getNodePath() != null && orgRelation.getNodePath().contains(String.valueOf(config.getRootOrgId()))) {
                                                        filterOrgIdList.add(org.getOrgId());
                                                        break;
                                                    }
                                                }
                                            }

                                            return filterOrgIdList;
                                        }
                                    });

                                    // The two lists are wrapped with just, which emits once, so
                                    // zip emits one result per emission of the org check. The
                                    // result holds the root users first, then the other users
                                    // whose org passed.
                                    innerUserListObservable = Observable.zip(Observable.just(rootUserList), Observable.just(havenotRootUserList), filterOrgIdList, new Func3<List<User>, List<User>, List<Long>, List<User>>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(ImAppFix.class);
                                            }
                                        }

                                        @Override
                                        public List<User> call(List<User> rootUserList, List<User> havenotRootUserList, List<Long> filterOrgIdList) {
                                            List<User> validUserList = new ArrayList<>();
                                            validUserList.addAll(rootUserList);
                                            for (User user : havenotRootUserList) {
                                                long orgId = user.getOrgId();
                                                // The long org id is boxed to Long for contains, so
                                                // it matches by value; the lookup is linear in the
                                                // number of passing orgs.
                                                if (filterOrgIdList.contains(orgId)) {
                                                    validUserList.add(user);
                                                }
                                            }

                                            return validUserList;
                                        }
                                    });
                                    return innerUserListObservable;
                                }
                            });
                        } else {
                            // Without org-under-org display, only users whose org equals the root
                            // id are kept, and an empty or null user list maps to null.
                            userListObservable = RemoteDataHelper.getUsersObservable(ids).map(new Func1<List<User>, List<User>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public List<User> call(List<User> users) {
                                    List<User> returnUserList = null;
                                    if (CollectionUtils.isEmpty(users)) {
                                        return returnUserList;
                                    }

                                    returnUserList = new ArrayList<>();
                                    for (User user : users) {
                                        if (user.getOrgId() == config.getRootOrgId()) {
                                            returnUserList.add(user);
                                        }
                                    }

                                    return returnUserList;
                                }
                            });
                        }
                    } else {
                        // With no positive root id, every looked-up user passes through with no
                        // org check.
                        userListObservable = RemoteDataHelper.getUsersObservable(ids);
                    }
                }

                return userListObservable;
            }
        });

        // The converter runs on each list that comes out of the branches above, including null.
        return itemTreeObservable.map(userTreeFunc);
    }

    /**
     * 获取本地节点历史数据，确保合法性
     *
     * @param config 条件
     *
     * @return 本地节点数据
     */
    public static Observable<List<ItemTree>> getNodeHistoryItemTree(final SelectorConfig config,
                                                                     Func1<List<Node>, List<ItemTree>> nodeTreeFunc) {
        // Same flow as the user history, but the ids are resolved with getOrgAndNodesObservable,
        // whose pair carries orgs first and nodes second. Only the node part is used, in all three
        // branches.
        Observable<List<Node>> itemTreeObservable = LocalDataHelper.getHistoryDataIdsObservable(HistoryDataType.NODE).flatMap(new Func1<List<Long>, Observable<List<Node>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public Observable<List<Node>> call(List<Long> ids) {
                // This is the default when no node ids are stored: a single null list reaches
                // nodeTreeFunc.
                Observable<List<Node>> nodeListObservable = Observable.just(null);
                if (!CollectionUtils.isEmpty(ids)) {
                    //获取Node
                    //第一层:组织
                    if (config.getRootOrgId() > 0) {
                        // The branch is chosen by config as it is for users. Nodes of orgs under
                        // the root are also kept when that display is on; otherwise only nodes of
                        // the root org itself are kept.
                        boolean showOrgUnderOrg = config.isShowOrgUnderOrg();
                        if (showOrgUnderOrg) {
                            nodeListObservable = RemoteDataHelper.getOrgAndNodesObservable(ids).flatMap(new Func1<Pair<List<Org>, List<Node>>, Observable<List<Node>>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public Observable<List<Node>> call(Pair<List<Org>, List<Node>> orgListObjectPair) {
                                    // Here an empty or missing node list emits a single null list,
                                    // as the other branches do, so nodeTreeFunc has to accept
                                    // null.
                                    Observable<List<Node>> innerNodeListObservable = Observable.just(null);
                                    if (orgListObjectPair == null || CollectionUtils.isEmpty(orgListObjectPair.second)) {
                                        //没有数据，不进行
                                        return innerNodeListObservable;
                                    }

                                    // Nodes are split by their org id the same way users are.
                                    // Nodes of the root org are kept outright, and every other
                                    // node's org id is queued for a remote check, repeats
                                    // included.
                                    List<Long> havenotRootOrgList = new ArrayList<>();//非根url组织
                                    List<Node> rootNodeList = new ArrayList<>();//根组织下节点
                                    List<Node> havenotRootNodeList = new ArrayList<>();//非根组织下节点
                                    List<Node> nodeList = orgListObjectPair.second;
                                    for (Node node: nodeList) {
                                        long orgId = node.getOrgId();
                                        if (orgId == config.getRootOrgId()) {
                                            rootNodeList.add(node);
                                        } else {
                                            havenotRootNodeList.add(node);
                                            havenotRootOrgList.add(orgId);
                                        }
                                    }

                                    // Unlike the user version, a null or empty org result is
                                    // checked here and gives an empty id list.
                                    Observable<List<Long>> filterOrgIdList = RemoteDataHelper.getOrgsObservable(havenotRootOrgList).map(new Func1<List<Org>, List<Long>>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(ImAppFix.class);
                                            }
                                        }

                                        @Override
                                        public List<Long> call(List<Org> orgList) {
                                            List<Long> filterOrgIdList = new ArrayList<>();

                                            if (!CollectionUtils.isEmpty(orgList)) {
                                                for (Org org : orgList) {
                                                    List<? extends OrgRelation> orgRelationList = org.getOrgRelation();
                                                    if (CollectionUtils.isEmpty(orgRelationList)) {
                                                        continue;
                                                    }

                                                    for (OrgRelation orgRelation : orgRelationList) {
                                                        if (orgRelation.getNodePath() != null && orgRelation.getNodePath().contains(String.valueOf(config.getRootOrgId()))) {
                                                            filterOrgIdList.add(org.getOrgId());
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            return filterOrgIdList;
                                        }
                                    });

                                    innerNodeListObservable = Observable.zip(Observable.just(rootNodeList), Observable.just(havenotRootNodeList), filterOrgIdList, new Func3<List<Node>, List<Node>, List<Long>, List<Node>>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(ImAppFix.class);
                                            }
                                        }

                                        @Override
                                        public List<Node> call(List<Node> rootNodeList, List<Node> havenotRootNodeList, List<Long> filterOrgIdList) {
                                            List<Node> validNodeList = new ArrayList<>();
                                            validNodeList.addAll(rootNodeList);

                                            // With no passing org ids, every non-root node is
                                            // dropped and only the root org's nodes remain.
                                            if (!CollectionUtils.isEmpty(filterOrgIdList)) {
                                                for (Node node : havenotRootNodeList) {
                                                    long orgId = node.getOrgId();
                                                    if (filterOrgIdList.contains(orgId)) {
                                                        validNodeList.add(node);
                                                    }
                                                }
                                            }

                                            return validNodeList;
                                        }
                                    });

                                    return innerNodeListObservable;
                                }
                            });
                        } else {
                            // Without org-under-org display, only nodes whose org equals the root
                            // id are kept, and a null pair or an empty node list maps to null.
                            nodeListObservable = RemoteDataHelper.getOrgAndNodesObservable(ids).map(new Func1<Pair<List<Org>, List<Node>>, List<Node>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public List<Node> call(Pair<List<Org>, List<Node>> orgListObjectPair) {
                                    List<Node> returnNodeList = null;
                                    if (orgListObjectPair == null || CollectionUtils.isEmpty(orgListObjectPair.second)) {
                                        return returnNodeList;
                                    }

                                    returnNodeList = new ArrayList<>();
                                    for (Node node : orgListObjectPair.second) {
                                        if (node.getOrgId() == config.getRootOrgId()) {
                                            returnNodeList.add(node);
                                        }
                                    }

                                    return returnNodeList;
                                }
                            });
                        }
                    } else {
                        // With no positive root id, the node list from the pair is returned as it
                        // is, and an empty one becomes null.
                        nodeListObservable = RemoteDataHelper.getOrgAndNodesObservable(ids).map(new Func1<Pair<List<Org>, List<Node>>, List<Node>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(ImAppFix.class);
                                }
                            }

                            @Override
                            public List<Node> call(Pair<List<Org>, List<Node>> orgListObjectPair) {
                                List<Node> returnList = null;
                                if (orgListObjectPair != null && !CollectionUtils.isEmpty(orgListObjectPair.second)) {
                                    returnList = orgListObjectPair.second;
                                }
                                return returnList;
                            }
                        });
                    }
                }

                return nodeListObservable;
            }
        });
        // The node converter receives null in the empty cases above.
        return itemTreeObservable.map(nodeTreeFunc);
    }

    /**
     * 获取本地组织历史数据，确保合法性
     *
     * @param config 条件
     *
     * @return 本地组织数据
     */
    public static Observable<List<ItemTree>> getOrgHistoryItemTree(final SelectorConfig config,
                                                                    Func1<List<Org>, List<ItemTree>> orgTreeFunc) {
        // Org history uses stored org ids and a remote org lookup. Unlike users and nodes, the
        // root is matched by the org's own id rather than by an owning org.
        Observable<List<Org>> itemTreeObservable = LocalDataHelper.getHistoryDataIdsObservable(HistoryDataType.ORG).flatMap(new Func1<List<Long>, Observable<List<Org>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public Observable<List<Org>> call(List<Long> ids) {
                //组织数据需要进行过滤
                Observable<List<Org>> orgListObservable = Observable.just(null);
                // Empty or missing ids leave the default single null list.
                if (!CollectionUtils.isEmpty(ids)) {
                    //第一层:组织
                    if (config.getRootOrgId() > 0) {
                        // When orgs under the root are shown, stored orgs are kept if they are the
                        // root or lie under it. When they are not shown, only the root org is
                        // kept, and only if its id is among the stored ids.
                        boolean showOrgUnderOrg = config.isShowOrgUnderOrg();
                        if (showOrgUnderOrg) {
                            //组织数据需要添加由根url包含的数据
                            orgListObservable = RemoteDataHelper.getOrgsObservable(ids).map(new Func1<List<Org>, List<Org>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public List<Org> call(List<Org> orgList) {
                                    List<Org> returnList = new ArrayList<>();
                                    // The root org is added directly, and continue skips its
                                    // relation check so it cannot be added twice.
                                    for (Org org: orgList) {
                                        if (org.getOrgId() == config.getRootOrgId()) {
                                            returnList.add(org);
                                            continue;
                                        }

                                        List<? extends OrgRelation> orgRelationList = org.getOrgRelation();

                                        if (CollectionUtils.isEmpty(orgRelationList)) {
                                            continue;
                                        }

                                        for (OrgRelation orgRelation : orgRelationList) {
                                            // Other orgs pass when a relation node path contains
                                            // the root id as text, and break keeps each org to a
                                            // single entry. Orgs with no relations are dropped.
                                            if (orgRelation.getNodePath() != null && orgRelation.getNodePath().contains(String.valueOf(config.getRootOrgId()))) {
                                                returnList.add(org);
                                                break;
                                            }
                                        }
                                    }

                                    return returnList;
                                }
                            });
                        } else {
                            //组织数据需要添加由根url包含的数据,但只要根数据本身
                            if (ids.contains(config.getRootOrgId())) {
                                //只有在包含的情况下，才使用rootOrgId
                                orgListObservable = RemoteDataHelper.getOrgInfo(config.getRootOrgId()).map(new Func1<Org, List<Org>>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(ImAppFix.class);
                                        }
                                    }

                                    @Override
                                    public List<Org> call(Org org) {
                                        // Reached only when the stored ids include the root id;
                                        // otherwise this branch leaves the default null list. The
                                        // root org is fetched fresh and wrapped in a one-element
                                        // list, so any other stored orgs are ignored, and a null
                                        // org maps to null.
                                        List<Org> returnList = null;
                                        if (org == null) {
                                            return returnList;
                                        }

                                        returnList = new ArrayList<>();
                                        returnList.add(org);

                                        return returnList;
                                    }
                                });
                            }
                        }
                    } else {
                        // With no positive root id, all stored orgs are fetched and passed on
                        // unfiltered.
                        orgListObservable = RemoteDataHelper.getOrgsObservable(ids);
                    }
                }

                return orgListObservable;
            }
        });
        // Each emitted org list, null included, goes through orgTreeFunc.
        return itemTreeObservable.map(orgTreeFunc);
    }
}
