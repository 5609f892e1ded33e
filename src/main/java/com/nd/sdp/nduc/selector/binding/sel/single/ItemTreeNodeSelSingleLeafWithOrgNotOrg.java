/*
 * Represents an org in a single-selection tree whose children are a mixed list of users and nodes,
 * with the users first. getChildrenObservable passes the org id to
 * LoadDataHelper.getChildrenUnderOrgNotOrg together with a Func2. That Func2 receives the node
 * list and the user list, converts each with ConvertHelper using this item as the parent, and
 * joins them. The id and display name both come from the wrapped Org.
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
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class ItemTreeNodeSelSingleLeafWithOrgNotOrg extends ItemTreeNodeSelSingleLeafWith_Org_Node<Org> {
    public ItemTreeNodeSelSingleLeafWithOrgNotOrg(ILdEventSender sender, ItemTree parent, Org org, int level) {
        super(sender, parent, org, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public long getId() {
        return mData.getOrgId();
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // The combiner gets the nodes and users found under this org id. Both conversions receive
        // mSender and this instance, so the new child items are built with this item as their
        // parent.
        return LoadDataHelper.getChildrenUnderOrgNotOrg(mData.getOrgId(),
                new Func2<List<Node>, List<User>, List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override public List<ItemTree> call(List<Node> nodes, List<User> users) {
                        List<ItemTree> itemTreeNodeList = ConvertHelper.nodeListToItemTreeSelSingleLeaf(mSender,
                                ItemTreeNodeSelSingleLeafWithOrgNotOrg.this, nodes);
                        List<ItemTree> itemTreeUserList = ConvertHelper.userListToItemTreeSelSingle(mSender,
                                ItemTreeNodeSelSingleLeafWithOrgNotOrg.this, users);
                        // Users go in before nodes, so 2 users and 3 nodes give [user, user, node,
                        // node, node]. A converted list that CollectionUtils reports empty is
                        // skipped. The result is a new list, so it is empty rather than null when
                        // both lists are empty.
                        List<ItemTree> children = new ArrayList<>();
                        //添加成员
                        if (!CollectionUtils.isEmpty(itemTreeUserList)) {
                            children.addAll(itemTreeUserList);
                        }
                        if (!CollectionUtils.isEmpty(itemTreeNodeList)) {
                            //添加节点
                            children.addAll(itemTreeNodeList);
                        }
                        return children;
                    }
                });
    }

    @Override public String getName() {
        // The name shown for this row is the org name, matching getId, which returns the org id.
        return mData.getOrgName();
    }

}
