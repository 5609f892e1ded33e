/*
 * Single-select tree node backed by a Node whose children are nested nodes and users.
 * getChildrenObservable passes the org and node ids to LoadDataHelper with a two-argument
 * converter that receives the node list and the user list. Each list is converted into ItemTree
 * rows parented to this node and merged into one list, users first. Id and name come from the
 * node.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class ItemTreeNodeSelSingleLeafWithNode extends ItemTreeNodeSelSingleLeafWith_Org_Node<Node> {

    /**
     * Returns the node id, so each node row has its own id.
     */
    @Override
    public long getId() {
        return mData.getNodeId();
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {

        // The Func2 overload of getChildrenUnderNode delivers nodes and users together, unlike the
        // multi-select node row, which takes nodes only.
        return LoadDataHelper.getChildrenUnderNode(mData.getOrgId(), mData.getNodeId(), new Func2<List<Node>, List<User>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Node> nodeList, List<User> users) {

                // 取结果集
                List<ItemTree> itemTreeNodeList = ConvertHelper.nodeListToItemTreeSelSingleLeaf(mSender, ItemTreeNodeSelSingleLeafWithNode.this, nodeList);
                List<ItemTree> itemTreeUserList = ConvertHelper.userListToItemTreeSelSingle(mSender, ItemTreeNodeSelSingleLeafWithNode.this, users);

                // Users are added before nodes even though nodes are converted first: 3 users and
                // 2 sub-nodes give user rows at indexes 0–2 and node rows at 3–4. Empty results
                // are skipped, and a new list is always returned.
                List<ItemTree> list = new ArrayList<>();

                if (!CollectionUtils.isEmpty(itemTreeUserList)) {
                    list.addAll(itemTreeUserList);
                }

                if (!CollectionUtils.isEmpty(itemTreeNodeList)) {
                    list.addAll(itemTreeNodeList);
                }

                return list;
            }
        });
    }

    public ItemTreeNodeSelSingleLeafWithNode(ILdEventSender sender, ItemTree parent, Node node, int level) {
        super(sender, parent, node, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public String getName() {
        return mData.getNodeName();
    }
}
