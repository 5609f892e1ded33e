/*
 * Drives a single-select picker in which the choice can be an organization or a node. onCreate
 * fills mSelectorConfig from the bundle before base setup, and the overrides give the base class
 * single-select tree items for orgs, public orgs, history and search pages. The picked Org or Node
 * is saved to the matching local history and returned in a bundle. Search merges org hits and node
 * hits. For the node hits it resolves every ID in each node's comma-separated path with one extra
 * blocking remote call, then builds a readable path label that is passed along with each node.
 */
package com.nd.sdp.nduc.selector.viewmodel.single;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.binding.viewstub.IItemVsSingleData;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSingleDataWith_Org_Node;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.LocalDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.SelectorSingleViewModel;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 部门&节点 单选
 */
public class OrgAndNodeSelectorSelSingleViewModel extends SelectorSingleViewModel {

    private static final String TAG = OrgAndNodeSelectorSelSingleViewModel.class.getSimpleName();

    private Map<Long, Node> mNodeCacheMap;

    public OrgAndNodeSelectorSelSingleViewModel() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * The config must exist before the base onCreate reads it, so it is built first.
     */
    @Override
    public void onCreate() {
        initSelectorConfig();
        super.onCreate();
    }

    /**
     * Supplies the ItemVsSingleDataWith_Org_Node that the base class uses to hold the current
     * single choice.
     */
    @Override
    protected IItemVsSingleData generateItemVsSingleData() {
        return new ItemVsSingleDataWith_Org_Node();
    }

    /**
     * Saves the choice to the org or node history, depending on its type, and adds it to the
     * bundle. Data that is neither an Org nor a Node, including null, is not saved and produces a
     * bundle with neither set.
     */
    @Override
    protected Bundle saveAndReturnResult(IItemVsSingleData data) {
        Object result = data.getData();
        SelectorBundleHelper helper = SelectorBundleHelper.create();
        
        if (result instanceof Org) {
            Org org = (Org) result;
            LocalDataHelper.saveSelectedOrgData(org);
            helper.withOrg(org);
        } else if (result instanceof Node) {
            Node node = (Node) result;
            LocalDataHelper.saveSelectedNodeData(node);
            helper.withNode(node);
        }

        return helper.build();
    }

    /**
     * Copies the title, root org, history and custom-group flags, and the noShowMyOrg, noRootOrg
     * and public flags from the bundle. The institution tree is always turned on.
     */
    private void initSelectorConfig() {
        SelectorBundleHelper bundleHelper = SelectorBundleHelper.createByBundle(getBundle());

        mSelectorConfig = new SelectorConfig();
        mSelectorConfig.setTitle(bundleHelper.getTitle());
        mSelectorConfig.setRootOrgId(bundleHelper.getRootOrgId());
        mSelectorConfig.setShowHistory(bundleHelper.isShowHistory());
        mSelectorConfig.setShowCustomGroup(bundleHelper.isShowGroup());

        mSelectorConfig.setNoShowMyOrg(bundleHelper.isNoShowMyOrg());
        mSelectorConfig.setNoRootOrg(bundleHelper.isNoRootOrg());
        mSelectorConfig.setIsPublic(bundleHelper.isPublic());
        mSelectorConfig.setShowInstitutionTree(true);
    }
    /**
     * History needs two converters, one for saved orgs and one for saved nodes. Nodes are
     * converted with a null path map, so history nodes carry no path label.
     */
    @Override
    protected Observable<List<ItemTree>> loadRootHistoryData(final ItemTreeNodeRoot root) {
        return LoadDataHelper.getOrgAndNodeHistoryItemTree(mSelectorConfig,
                new Func1<List<Org>, List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public List<ItemTree> call(List<Org> orgs) {
                        return ConvertHelper.orgListToItemTreeLeafSelSingleNode(getLdEventSender(), root, orgs);
                    }
                },
                new Func1<List<Node>, List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public List<ItemTree> call(List<Node> nodes) {
                        return ConvertHelper.nodeListToItemTreeLeafSelSingleNode(getLdEventSender(), root, nodes, null);
                    }
                }
        );
    }

    /**
     * Public orgs get their own converter, separate from the normal org list below.
     */
    @Override
    protected List<ItemTree> convertPublicOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return ConvertHelper.orgListToItemTreeSelSinglePublicNode(getLdEventSender(), root, orgs);
    }


    @Override
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return ConvertHelper.orgListToItemTreeSelSingleNode(getLdEventSender(), root, orgs);
    }

    @Override
    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelSingleNode(getLdEventSender(), root, org);
    }

    @Override
    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelSingleNodeNotOrg(getLdEventSender(), root, org);
    }


    @Override
    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        return getListObservable(parent, newText, 0);
    }

    @Override
    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return getListObservable(parent, newText, offset);
    }

    /**
     * Searches orgs and nodes by text within the root org and the search root's ID path, 20 per
     * request. A null search result maps to null. Otherwise the list holds org leaves first, then
     * node leaves.
     */
    private Observable<List<ItemTree>> getListObservable(final ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return RemoteDataHelper.searchOrgAndNodeWithinInst(newText,
                offset,
                20,
                mSelectorConfig.getRootOrgId(),
                parent.getIdPath()
        ).map(new Func1<Pair<List<Org>, List<Node>>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(Pair<List<Org>, List<Node>> searchResult) {
                if (searchResult == null) {
                    return null;
                }

                List<ItemTree> result = new ArrayList<>();

                List<ItemTree> orgResult = ConvertHelper.orgListToItemTreeLeafSelSingleNode(getLdEventSender(),
                        parent, searchResult.first);
                if (!CollectionUtils.isEmpty(orgResult)) {
                    result.addAll(orgResult);
                }

                // The first pass splits each node's path at commas into a per-node ID list and
                // also collects the distinct IDs across all nodes, so a single lookup serves every
                // node. Empty parts are skipped. A part that is not a number makes parseLong throw
                // NumberFormatException.
                Map<Long, String> pathMap = new HashMap<>();
                if (!CollectionUtils.isEmpty(searchResult.second)) {
                    List<List<Long>> ids = new ArrayList<>();
                    List<Long> idList = new ArrayList<>();
                    for (Node node : searchResult.second) {
                        String path = node.getNodePath();
                        List<Long> tempIds = new ArrayList<>();
                        if (!TextUtils.isEmpty(path)) {
                            String[] parts = path.split(",");
                            for (String idStr: parts) {
                                if (!TextUtils.isEmpty(idStr)) {
                                    long id = Long.parseLong(idStr);
                                    tempIds.add(id);
                                    if (!idList.contains(id)) {
                                        idList.add(id);
                                    }
                                }
                            }
                        }
                        // The list is added even when empty, so that entry i of ids always matches
                        // node i of searchResult.second in the second pass.
                        ids.add(tempIds);
                    }

                    // Orgs and nodes share one map keyed by ID. Nodes are inserted after orgs, so
                    // a node wins if both have the same ID.
                    Map<Long, Object> map = new HashMap<>();
                    try {
                        // This is a synchronous remote call inside map, so it runs on whatever
                        // thread the stream runs on. A failure is logged and rethrown as
                        // IllegalArgumentException, which ends the stream with an error.
                        Pair<List<Org>, List<Node>> searchData = RemoteDataHelper.getOrgAndNodes(idList);
                        if (searchData != null && searchData.first != null) {
                            for (Org org : searchData.first) {
                                map.put(org.getOrgId(), org);
                            }
                        }
                        if (searchData != null && searchData.second != null) {
                            for (Node node : searchData.second) {
                                map.put(node.getNodeId(), node);
                            }
                        }
                    } catch (NdUcSdkException e) {
                        Logger.w(TAG, "获取节点信息失败！");
                        throw new IllegalArgumentException(e);
                    }

                    // Builds each label from the resolved path IDs. Org names are appended as they
                    // are, and node names are prefixed with a slash. For example, if path
                    // "10,55,77" resolves to org A and nodes B and C, the label is "A/B/C". IDs
                    // missing from the map add nothing.
                    for (int i = 0; i < ids.size(); i++) {
                        List<Long> t = ids.get(i);
                        String path = "";
                        for (Long idLong : t) {
                            Object o = map.get(idLong);
                            if (o instanceof Org) {
                                path += ((Org)o).getOrgName();
                            }
                            if (o instanceof Node) {
                                path += "/" + ((Node)o).getNodeName();
                            }
                        }

                        // Labels are keyed by node ID, so if the same node appears twice, the
                        // later label overwrites the earlier one.
                        pathMap.put(searchResult.second.get(i).getNodeId(), path);
                    }
                }

                // Nodes are converted with the label map. When there were no node hits, the map
                // passed here is empty.
                List<ItemTree> nodeResult = ConvertHelper.nodeListToItemTreeLeafSelSingleNode(getLdEventSender(),
                        parent, searchResult.second, pathMap);
                if (!CollectionUtils.isEmpty(nodeResult)) {
                    result.addAll(nodeResult);
                }

                return result;
            }
        });
    }
}
