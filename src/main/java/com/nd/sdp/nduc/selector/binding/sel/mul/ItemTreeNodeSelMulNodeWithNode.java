/*
 * Multi-select tree row backed by a Node, whose id and name come from the node. Expanding it asks
 * LoadDataHelper for the children under the node's org id and node id. The Func1 handed over
 * converts the delivered Node list into multi-select ItemTree rows, with this instance as parent
 * and its mSender shared.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ItemTreeNodeSelMulNodeWithNode extends ItemTreeNodeSelMulNodeWith_Org_Node<Node> {

    @Override
    public long getId() {
        return mData.getNodeId();
    }

    @SuppressWarnings({"SimplifiableIfStatement", "unchecked"})
    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {

        // The org id and node id of mData together select the subtree, and the converter below is
        // applied to the node list the helper delivers.
        return LoadDataHelper.getChildrenUnderNode(mData.getOrgId(), mData.getNodeId(), new Func1<List<Node>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Node> nodeList) {
                List<ItemTree> list = new ArrayList<>();
                // 取节点结果集
                List<ItemTree> itemTreeNodeList = ConvertHelper.nodeListToItemTreeSelMulNode(mSender, ItemTreeNodeSelMulNodeWithNode.this, nodeList);
                // Only a non-empty conversion result is appended; otherwise the new list stays
                // empty. Either way a fresh ArrayList is returned, never the converter's own list.
                if (!CollectionUtils.isEmpty(itemTreeNodeList)) {
                    list.addAll(itemTreeNodeList);
                }

                return list;
            }
        });
    }

    public ItemTreeNodeSelMulNodeWithNode(ILdEventSender sender, ItemTree parent, Node data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public String getName() {
        return mData.getNodeName();
    }
}
