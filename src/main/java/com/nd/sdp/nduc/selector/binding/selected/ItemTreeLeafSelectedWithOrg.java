/*
 * Selected leaf for an Org; it uses the same row layout as the Node variant, so organizations and
 * nodes look alike.
 */
package com.nd.sdp.nduc.selector.binding.selected;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Org;

/**
 * 带组织的被选中项
 */
public class ItemTreeLeafSelectedWithOrg extends ItemTreeLeafSelected<Org> {
    public ItemTreeLeafSelectedWithOrg(ILdEventSender ldEventSender, Org data, ItemTree parent, int level) {
        super(ldEventSender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_leaf_seleced_with_org_node;
    }

    @Override
    public String getName() {
        // Name and id both come from the wrapped Org handed to the constructor.
        return mData.getOrgName();
    }

    @Override
    public long getId() {
        // Used as this leaf's identity in the tree, so two leaves for the same organization report
        // the same id.
        return mData.getOrgId();
    }
}
