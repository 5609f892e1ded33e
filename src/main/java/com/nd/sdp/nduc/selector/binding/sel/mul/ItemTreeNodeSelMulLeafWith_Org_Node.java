/*
 * Gives every org- and node-backed multi-select node one shared row layout, so subclasses differ
 * only in naming, ids and child loading.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;

public abstract class ItemTreeNodeSelMulLeafWith_Org_Node<T> extends ItemTreeNodeSelMulLeaf<T> {

    public ItemTreeNodeSelMulLeafWith_Org_Node(ILdEventSender sender, ItemTree parent, T data, int level) {
        super(sender, parent, data, level);
    }

    /**
     * All three concrete subclasses inherit this layout unless they override it.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_node_sel_mul_leaf_with_org_node;
    }
}
