/*
 * Shared base for the multi-select rows that stand for an org or a node. It fixes the item layout
 * used to draw them, while subclasses supply id, name and children for their data type T.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;

public abstract class ItemTreeNodeSelMulNodeWith_Org_Node<T> extends ItemTreeNodeSelMulNode<T> {
    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_node_sel_mul_node_with_org_node;
    }

    public ItemTreeNodeSelMulNodeWith_Org_Node(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }
}
