/*
 * Multi-select view model for picking both organizations and nodes; it supplies the org- and
 * node-specific steps to the shared SelectorMulViewModel. onCreate builds the SelectorConfig from
 * the launch bundle before the base onCreate runs. Preselected and force-selected ids are resolved
 * remotely into Org and Node objects and registered with mCreatedDataWrapper as checked items.
 * Tree, history and search loading turn Org and Node lists into multi-select tree items through
 * ConvertHelper. On confirmation, the chosen items are split into orgs and nodes, saved locally
 * and returned in a bundle.
 */
package com.nd.sdp.nduc.selector.viewmodel.mul;

import android.os.Bundle;
import android.util.Pair;

import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWithPreselectedNode;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWithPreselectedOrg;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelectedWithNode;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelectedWithOrg;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.LocalDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.SelectorMulViewModel;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 多选机构组织ViewModel
 */
public class OrgAndNodeSelectorMulViewModel extends SelectorMulViewModel {

    private static final String TAG = OrgAndNodeSelectorMulViewModel.class.getSimpleName();

    @Override
    public void onCreate() {
        // The config is built first so that mSelectorConfig is already set when the base class's
        // onCreate runs.
        initSelectorConfig();
        super.onCreate();
    }

    /**
     * 初始化选择器配置类，走到这一步配置类就必须不为空
     */
    private void initSelectorConfig() {
        SelectorBundleHelper helper = SelectorBundleHelper.createByBundle(getBundle());
        mSelectorConfig = new SelectorConfig();
        mSelectorConfig.setTitle(helper.getTitle());
        mSelectorConfig.setLimit(helper.getLimitSize());
        mSelectorConfig.setPreselectedIds(helper.getPreselectedIds());
        mSelectorConfig.setForceSelectedIds(helper.getForceSelectedIds());
        mSelectorConfig.setRootOrgId(helper.getRootOrgId());
        mSelectorConfig.setOverFlowTips(helper.getOverFlowTips());
        mSelectorConfig.setShowHistory(helper.isShowHistory());
        mSelectorConfig.setShowCustomGroup(helper.isShowGroup());
        // The institution tree is switched on regardless of the bundle's contents, while history
        // and custom group follow the bundle.
        mSelectorConfig.setShowInstitutionTree(true);
    }

    /**
     * Resolves ids into orgs and nodes with one remote call, then registers each result in
     * mCreatedDataWrapper under listType with the given checked state. An empty id list emits a
     * single null without a remote call. The emitted value is always null either way, because the
     * useful work is the registration done inside the map.
     */
    private Observable<Object> getOrgAndNodeDataObservable(List<Long> ids, int listType, int state) {
        if (CollectionUtils.isEmpty(ids)) {
            return Observable.just(null);
        } else {
            return RemoteDataHelper.getOrgAndNodesObservable(ids).map(new Func1<Pair<List<Org>, List<Node>>, Object>() {
                @Override
                public Object call(Pair<List<Org>, List<Node>> pair) {
                    if (pair != null) {
                        if (!CollectionUtils.isEmpty(pair.first)) {
                            // getId supplies each org's id as its key. createItemTree builds a
                            // multi-select org item wired to the shared checked-state listener, so
                            // later toggles reach the view model.
                            mCreatedDataWrapper.getOnConvertDataListener().convertData(pair.first,
                                    listType, new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
                                        @Override
                                        public long getId(Org data) {
                                            return data.getOrgId();
                                        }
                                    }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
                                        @Override
                                        public ItemTree createItemTree(Org data) {
                                            ItemTreeLeafSelMulNodeWithPreselectedOrg item
                                                    = new ItemTreeLeafSelMulNodeWithPreselectedOrg(getLdEventSender(), data, null, 0);
                                            item.setOnCheckedStateListener(getOnCheckedStateListener());
                                            // The state comes from the caller: CHECKED for
                                            // preselected ids and CHECKED_NON_CANCELABLE for
                                            // force-selected ids.
                                            item.setCheckedStateByExternal(state, false);
                                            return item;
                                        }
                                    });
                        }
                        // Nodes go through the same registration, keyed by node id and wrapped in
                        // the node variant of the preselected item.
                        if (!CollectionUtils.isEmpty(pair.second)) {
                            mCreatedDataWrapper.getOnConvertDataListener().convertData(pair.second,
                                    listType, new INode.OnConvertDataListener.OnGetCreatedInfoListener<Node>() {
                                        @Override
                                        public long getId(Node data) {
                                            return data.getNodeId();
                                        }
                                    }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Node>() {
                                        @Override
                                        public ItemTree createItemTree(Node data) {
                                            ItemTreeLeafSelMulNodeWithPreselectedNode item
                                                    = new ItemTreeLeafSelMulNodeWithPreselectedNode(getLdEventSender(), data, null, 0);
                                            item.setOnCheckedStateListener(getOnCheckedStateListener());
                                            item.setCheckedStateByExternal(state, false);
                                            return item;
                                        }
                                    });
                        }
                    }
                    // A null pair or empty lists simply skip registration; the observable still
                    // emits null.
                    return null;
                }
            });
        }
    }

    @Override
    protected Observable<Object> getPreselectedDataObservable(List<Long> preselectedIds) {
        // Preselected items start checked, and the user can uncheck them.
        return getOrgAndNodeDataObservable(preselectedIds, SelectorConst.ListType.PRESELECTED,
                SelectorConst.NodeCheckedState.CHECKED);
    }

    @Override
    protected Observable<Object> getForceSelectedDataObservable(List<Long> forceSelectedIds) {
        // Force-selected items start checked and use the non-cancelable state, so the user cannot
        // uncheck them.
        return getOrgAndNodeDataObservable(forceSelectedIds, SelectorConst.ListType.FORCE_SELECTED,
                SelectorConst.NodeCheckedState.CHECKED_NON_CANCELABLE);
    }

    @Override
    protected ItemTreeLeafSelected<?> convertItemTreeToSelectedItem(ItemTree itemTree) {
        // Stays null when the item's data is neither an Org nor a Node, and that null is returned
        // as is.
        ItemTreeLeafSelected resultItem = null;
        Object obj = itemTree.getData();
        if (obj instanceof Org) {
            resultItem = new ItemTreeLeafSelectedWithOrg(getLdEventSender(), (Org) obj, null, 2);
        } else if (obj instanceof Node) {
            resultItem = new ItemTreeLeafSelectedWithNode(getLdEventSender(), (Node) obj, null, 2);
        }
        return resultItem;
    }

    @Override
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return ConvertHelper.orgListToItemTreeSelMulNode(getLdEventSender(), root, orgs);
    }

    @Override
    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelMulNode(getLdEventSender(), root, org);
    }

    @Override
    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelMulNodeNotOrg(getLdEventSender(), root, org);
    }

    @Override
    protected Observable<List<ItemTree>> loadRootHistoryData(final ItemTreeNodeRoot root) {
        // History is loaded for orgs and nodes separately, each converted into leaf multi-select
        // items under the given root.
        return LoadDataHelper.getOrgAndNodeHistoryItemTree(mSelectorConfig, new Func1<List<Org>, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(List<Org> orgs) {
                return ConvertHelper.orgListToItemTreeLeafSelMulNode(getLdEventSender(), root, orgs);
            }
        }, new Func1<List<Node>, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(List<Node> nodes) {
                return ConvertHelper.nodeListToItemTreeLeafSelMulNode(getLdEventSender(), root, nodes);
            }
        });
    }

    @Override
    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        // A fresh search always starts at index 0; loadMore reuses the same query with the start
        // index passed in by the caller.
        return getListObservable(parent, newText, 0);
    }

    @Override
    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int startIndex) {
        return getListObservable(parent, newText, startIndex);
    }

    /**
     * 将选择好的数据保存至本地，并返回
     *
     * @param result 结果
     * @return 返回Bundle
     */
    @Override
    protected Bundle saveAndReturnResult(List<ItemTree> result) {
        ArrayList<Org> orgs = new ArrayList<>();
        ArrayList<Node> nodes = new ArrayList<>();
        // Items whose data is neither Org nor Node are dropped from the result.
        for (ItemTree temp : result) {
            Object obj = temp.getData();
            if (obj instanceof Org) {
                orgs.add((Org) obj);
            } else if (obj instanceof Node) {
                nodes.add((Node) obj);
            }
        }
        SelectorBundleHelper helper = SelectorBundleHelper.create();
        // Each list is saved locally and put into the bundle only when it is non-empty. For
        // example, a result holding only nodes never calls saveSelectedOrgData or withOrgList.
        if (!CollectionUtils.isEmpty(orgs)) {
            LocalDataHelper.saveSelectedOrgData(orgs);
            helper.withOrgList(orgs);
        }
        if (!CollectionUtils.isEmpty(nodes)) {
            LocalDataHelper.saveSelectedNodeData(nodes);
            helper.withNodeList(nodes);
        }
        return helper.build();
    }

    private Observable<List<ItemTree>> getListObservable(ItemTreeNodeSearchRoot parent, String newText, int startIndex) {
        // Requests up to 20 matches from startIndex, limited to the configured root org and the
        // parent's id path.
        return RemoteDataHelper.searchOrgAndNodeWithinInst(newText, startIndex, 20, mSelectorConfig.getRootOrgId(), parent.getIdPath())
                .map(new Func1<Pair<List<Org>, List<Node>>, List<ItemTree>>() {
                    @Override
                    public List<ItemTree> call(Pair<List<Org>, List<Node>> searchResult) {
                        // A null search result maps to a null list, not an empty one.
                        if (searchResult == null) {
                            return null;
                        } else {
                            // Orgs are added before nodes, so in the merged page all matching orgs
                            // come first.
                            List<ItemTree> resultList = new ArrayList<>();
                            // 将机构添加进去
                            List<ItemTree> orgItemTrees = ConvertHelper.orgListToItemTreeLeafSelMulNode(getLdEventSender(), parent, searchResult.first);
                            if (!CollectionUtils.isEmpty(orgItemTrees)) {
                                resultList.addAll(orgItemTrees);
                            }
                            // 将节点添加进去
                            List<ItemTree> nodeItemTrees = ConvertHelper.nodeListToItemTreeLeafSelMulNode(getLdEventSender(), parent, searchResult.second);
                            if (!CollectionUtils.isEmpty(nodeItemTrees)) {
                                resultList.addAll(nodeItemTrees);
                            }
                            return resultList;
                        }
                    }
                });
    }
}
