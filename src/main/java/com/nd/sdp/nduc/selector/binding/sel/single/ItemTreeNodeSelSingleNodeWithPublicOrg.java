/*
 * Represents a public org in the single-selection node tree whose children are its sub-orgs
 * followed by its nodes. getChildrenObservable passes the org id to
 * LoadDataHelper.getChildrenPublicOrg with a Func2. The Func2 receives the org list and the node
 * list, converts both with the public-node ConvertHelper methods using this item as the parent,
 * and joins them. The id and name come from the wrapped Org.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class ItemTreeNodeSelSingleNodeWithPublicOrg extends ItemTreeNodeSelSingleNodeWith_Org_Node<Org> {
    public ItemTreeNodeSelSingleNodeWithPublicOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override protected Observable<List<ItemTree>> getChildrenObservable() {
        return LoadDataHelper.getChildrenPublicOrg(mData.getOrgId(),
                new Func2<List<Org>, List<Node>, List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override public List<ItemTree> call(List<Org> orgs, List<Node> nodes) {
                        // Both lists go through the public-node conversions rather than the plain
                        // node ones used by ItemTreeNodeSelSingleNodeWithOrg. This instance is
                        // passed as the parent each time.
                        List<ItemTree> itemTreeOrgList = ConvertHelper.orgListToItemTreeSelSinglePublicNode(mSender,
                                ItemTreeNodeSelSingleNodeWithPublicOrg.this, orgs);
                        List<ItemTree> itemTreeNodeList = ConvertHelper.nodeListToItemTreeSelSinglePublicNode(mSender,
                                ItemTreeNodeSelSingleNodeWithPublicOrg.this, nodes);
                        // Sub-orgs come before nodes, so 2 orgs and 1 node give [org, org, node].
                        // A list that CollectionUtils reports empty is skipped. The new list is
                        // returned even when it ends up empty, so the result is never null.
                        List<ItemTree> children = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(itemTreeOrgList)) {
                            children.addAll(itemTreeOrgList);
                        }
                        if (!CollectionUtils.isEmpty(itemTreeNodeList)) {
                            children.addAll(itemTreeNodeList);
                        }
                        return children;
                    }
                });
    }

    @Override public long getId() {
        // The row is identified by the org id, and its name is the org name.
        return mData.getOrgId();
    }

    @Override public String getName() {
        return mData.getOrgName();
    }
}
