/*
 * Gives Org and Node multi-select entries one shared row layout on top of ItemTreeLeafSelMulNode's
 * selection handling. Subclasses supply the id and name, and the preselected subclasses replace
 * this layout with 0.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;

/**
 * 多选中Org或Node类型共用的节点。
 */
public abstract class ItemTreeLeafSelMulNodeWith_Org_Node<T> extends ItemTreeLeafSelMulNode<T> {

    public ItemTreeLeafSelMulNodeWith_Org_Node(ILdEventSender sender, T data, ItemTree parent, int level) {
        super(sender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_leaf_sel_mul_node_with_org_node;
    }

}
