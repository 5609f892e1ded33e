/*
 * Single-select leaf row for an Org, using the shared org/node leaf layout with id and name from
 * the org. It keeps the base getPath, which returns null.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Org;

/**
 * 以部门作为叶子的单选树
 */
public class ItemTreeLeafSelSingleNodeWithOrg extends ItemTreeLeafSelSingleNodeWith_Org_Node<Org> {

    public ItemTreeLeafSelSingleNodeWithOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获得当前数据
     *
     * @return 数据ID
     */
    @Override
    public long getId() {
        return mData.getOrgId();
    }

    @Override
    public String getName() {
        return mData.getOrgName();
    }

}
